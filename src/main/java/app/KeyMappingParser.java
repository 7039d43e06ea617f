/*
 * Fills one KeyMapping from key-value properties: the key code, plus a comma-separated set of
 * status names, each resolved into a KeyModeData through the parser registered under id 2.
 * newParserData must run before any property, since the mapping starts null.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

public class KeyMappingParser extends AbsComplexDataParser
{
	private KeyMapping keyMapping;

	@Override
	protected void newPreParser()
	{
		
	}

	@Override
	protected Object obtainResult()
	{
		return getKeyMapping();
	}

	@Override
	protected boolean parserProperty(String key, String value)
	{
		if (key.equalsIgnoreCase("KEY_CODE"))
		{
			keyMapping.setKeyCode(ConvertUtils.getInt(value));
			return true;
		}
		else if (key.equalsIgnoreCase("MAP_STATUS_SET"))
		{
			// Statuses are added in listed order; a name that resolves to null adds a null status.
			String statusSetString[] = StringUtils.splitString(value, ',');
			if (statusSetString != null)
			{
				for (int i = 0; i < statusSetString.length; i++)
				{
					KeyModeData keyModeData = (KeyModeData) mParserSet.getParserData(
							2, statusSetString[i],
							null);
					keyMapping.addStatus(keyModeData);
				}
			}
			return true;
		}
		// Unrecognized keys return false, so the caller knows they were not consumed.
		return false;
	}

	@Override
	public void newParserData()
	{
		keyMapping = new KeyMapping();
	}
	
	protected KeyMapping getKeyMapping()
	{
		return keyMapping;
	}

}
