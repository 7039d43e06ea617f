/*
 * Builds one LocalCustomCandItem from properties matched without regard to case, converting the
 * numeric keys with getInt and SELECT with getBool. STYLE names are resolved through the parser
 * under id 5, which CustomCandFileParser points at the current style's style.ini. That path
 * therefore has to be set by loadStyle before these lookups give style data.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandItem;

public class LocalCustomCandItemParser extends AbsComplexDataParser
{

	@Override
	protected Object obtainResult()
	{
		return getItem();
	}

	@Override
	public void newParserData()
	{
		mItem = new LocalCustomCandItem();

	}

	@Override
	protected void newPreParser()
	{

	}

	protected LocalCustomCandItem getItem()
	{
		return mItem;
	}

	@Override
	protected boolean parserProperty(String line, String content)
	{
		boolean handled = true;
		if (line.equalsIgnoreCase("KEYCODE"))
		{
			mItem.setKeyCode(ConvertUtils.getInt(content));
		} else if (line.equalsIgnoreCase("TYPE"))
		{
			mItem.setType(ConvertUtils.getInt(content));
		} else if (line.equalsIgnoreCase("PLUGIN_ID"))
		{
			mItem.setPluginId(content);
		} else if (line.equalsIgnoreCase("NAME"))
		{
			mItem.setName(content);
		} else if (line.equalsIgnoreCase("DESC"))
		{
			mItem.setDesc(content);
		} else if (line.equalsIgnoreCase("SELECT"))
		{
			mItem.setSelect(ConvertUtils.getBool(content));
		} else if (line.equalsIgnoreCase("ID"))
		{
			// The ID key is stored as the key id.
			mItem.setKeyId(ConvertUtils.getInt(content));
		} else if (line.equalsIgnoreCase("LONG_PRESS"))
		{
			mItem.setLongPressCode(ConvertUtils.getInt(content));
		} else if (line.equalsIgnoreCase("STYLE"))
		{
			String[] styles = StringUtils.splitString(content, ',');
			if (styles != null && styles.length > 0)
			{
				DrawableConfig[] holders = new DrawableConfig[styles.length];
				for (int i = 0; i < styles.length; i++)
				{
					// Each style name is prefixed with "STYLE" for the lookup. For example, the
					// value "1,2" asks for STYLE1 and STYLE2.
					holders[i] = (DrawableConfig) mParserSet.getParserData(5,
							"STYLE" + styles[i], null);
					// Styles that are found are marked with type 2. A missing one stays null in
					// its slot, so indices still follow the listed names.
					if (holders[i] != null)
					{
						holders[i].setType(2);
					}
				}
				mItem.setStyles(holders);
			}
		} else
		{
			handled = false;
		}
		return handled;
	}

	private LocalCustomCandItem mItem;
}
