/*
 * Builds the top-level KeyboardConfig from properties: device name, tip text, a tip-enabled flag
 * and a set of mapping names. Each mapping name is resolved into a KeyMapping through the parser
 * registered under id 3 and stored under its own key code. newParserData must run first because
 * the config starts null.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

public class KeyboardConfigParser extends AbsComplexDataParser
{
	private KeyboardConfig keyboardConfig;
	
	@Override
	protected void newPreParser()
	{
		
	}
	
	@Override
	protected Object obtainResult()
	{
		return getKeyboardConfig();
	}
	
	@Override
	protected boolean parserProperty(String key, String value)
	{
		if (key.equalsIgnoreCase("DEVICES_NAME"))
		{
			keyboardConfig.setDevicesName(value);
			return true;
		}
		else if (key.equalsIgnoreCase("KEYBOARD_TIP"))
		{
			keyboardConfig.setKeyboardTip(value);
			return true;
		}
		else if (key.equalsIgnoreCase("KEYBOARD_TIP_EFFICTIVE"))
		{
			int keyboardTipInt = ConvertUtils.getInt(value);
			// Only the value 1 enables the tip; any other value disables it.
			keyboardConfig.setKeyboardTipEffective(keyboardTipInt == 1);
			return true;
		}
		else if (key.equalsIgnoreCase("MAPPING_SET"))
		{
			String mappingSetString[] = StringUtils.splitString(value, ',');
			if (mappingSetString != null)
			{
				for (int i = 0; i < mappingSetString.length; i++)
				{
					KeyMapping keyMapping = (KeyMapping) mParserSet.getParserData(
							3, mappingSetString[i],
							null);
					// When mappings share a key code, only the last one listed is kept.
					keyboardConfig.putMapping(keyMapping.getKeyCode(), keyMapping);
				}
			}
			return true;
		}
		return false;
	}
	
	@Override
	public void newParserData()
	{
		keyboardConfig = new KeyboardConfig();
	}
	
	protected KeyboardConfig getKeyboardConfig()
	{
		return keyboardConfig;
	}
}
