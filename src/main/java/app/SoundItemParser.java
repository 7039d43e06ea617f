/*
 * Parses one sound ini section into a KeyDefinition: ID becomes the comma-separated key codes and
 * SRC is stored as the label. Other keys are ignored, and every property is reported as handled.
 */
package app;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsSimpleDataParser;

public class SoundItemParser extends AbsSimpleDataParser
{
	private KeyDefinition soundItem;
	@Override
	protected Object obtainResult()
	{
		return getSoundItem();
	}
	
	@Override
	protected void newParserData()
	{
		soundItem = new KeyDefinition();
	}
	
	protected KeyDefinition getSoundItem()
	{
		return soundItem;
	}
	
	@Override
	protected boolean parserProperty(String key, String value)
	{
		if(key.equalsIgnoreCase("ID"))
		{
			soundItem.setCodes(StringUtils.splitInt(value, ','));
		}
		else if(key.equalsIgnoreCase("SRC"))
		{
			soundItem.setLabel(value);
		}
		return true;
	}
}
