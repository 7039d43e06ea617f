/*
 * Builds one KeyModeData from properties matched case-insensitively. MODE and EXTRA_MODE are
 * comma-separated integer lists, and CLICK and LONG_CLICK are names resolved through the parser
 * registered under id 1. A repeated key overwrites the earlier value, and newParserData must run
 * first because the data object starts null.
 */
package app;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

public class KeyModeParser extends AbsComplexDataParser
{
	private KeyModeData keyMode;
	
	@Override
	protected void newPreParser()
	{
		
	}
	
	@Override
	protected Object obtainResult()
	{
		return getKeyMode();
	}
	
	@Override
	protected boolean parserProperty(String key, String value)
	{
		if (key.equalsIgnoreCase("MODE"))
		{
			int[] mode = StringUtils.splitInt(value, ',');
			keyMode.setModes(mode);
			return true;
		}
		else if (key.equalsIgnoreCase("EXTRA_MODE"))
		{
			int[] mode = StringUtils.splitInt(value, ',');
			keyMode.setExtraModes(mode);
			return true;
		}
		else if (key.equalsIgnoreCase("CLICK"))
		{
			KeyAction keyAction = (KeyAction) mParserSet.getParserData(
					1, value,
					null);
			keyMode.setClick(keyAction);
			return true;
		}
		else if (key.equalsIgnoreCase("LONG_CLICK"))
		{
			KeyAction keyAction = (KeyAction) mParserSet.getParserData(
					1, value,
					null);
			keyMode.setLongClick(keyAction);
			return true;
		}
		// Unrecognized keys are reported as not handled.
		return false;
	}
	
	@Override
	public void newParserData()
	{
		keyMode = new KeyModeData();
	}
	
	protected KeyModeData getKeyMode()
	{
		return keyMode;
	}
}
