/*
 * Builds a LayoutConfig that maps key codes to sound KeyDefinitions, fetching item sections
 * through parser 33 of the shared parser set. Every key code of each item found is mapped to that
 * item.
 */
package app;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

public class SoundSetParser extends AbsComplexDataParser
{
	private LayoutConfig soundSet;
	
	@Override
	protected Object obtainResult()
	{
		return getSoundSet();
	}
	
	@Override
	public void newParserData()
	{
		soundSet = new LayoutConfig();
	}
	
	@Override
	protected void newPreParser()
	{
		
	}
	
	protected LayoutConfig getSoundSet()
	{
		return soundSet;
	}
	
	@Override
	protected boolean parserProperty(String key, String value)
	{
		if(key.equalsIgnoreCase("Version"))
		{
			// Version is stored through setScale, and a non-numeric value throws
			// NumberFormatException.
			soundSet.setScale(Float.parseFloat(value));
		}
		else if(key.equalsIgnoreCase("SOUND_SET"))
		{
			// Each comma-separated name is looked up as an item section; names with no matching
			// section are skipped.
			String[] items = StringUtils.splitString(value, ',');
			if(items != null && items.length > 0)
			{
				for(int i = 0; i < items.length; i++)
				{
					Object keyDef = mParserSet.getParserData(33, items[i], null);
					if(keyDef != null)
					{
						KeyDefinition definition = (KeyDefinition)keyDef;
						int[] keyCodes = definition.getCodes();
						if(keyCodes != null && keyCodes.length > 0)
						{
							for(int j = 0; j < keyCodes.length; j++)
							{
								soundSet.putKey(keyCodes[j], definition);
							}
						}
					}
				}
			}
		}
		else if(key.equalsIgnoreCase("SEQUENCE_SOUND_SET"))
		{
			// The integer list is stored as the orders, but items are looked up by position as
			// section names 0 to n-1. For example, 5,7 looks up sections "0" and "1".
			int[] items = StringUtils.splitInt(value, ',');
			if(items != null && items.length > 0)
			{
				soundSet.setOrders(items);
				
				for(int i = 0; i < items.length; i++)
				{
					Object keyDef = mParserSet.getParserData(33, Integer.toString(i), null);
					if(keyDef != null)
					{
						KeyDefinition definition = (KeyDefinition)keyDef;
						int[] keyCodes = definition.getCodes();
						if(keyCodes != null && keyCodes.length > 0)
						{
							for(int j = 0; j < keyCodes.length; j++)
							{
								soundSet.putKey(keyCodes[j], definition);
							}
						}
					}
				}
			}
		}
		return true;
	}
}
