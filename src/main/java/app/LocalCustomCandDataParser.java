/*
 * Parses the SUPPORT key of the custom candidate file into a list of LocalCustomCandItem objects,
 * resolving each comma-separated name through the parser registered under id 14. Unlike the other
 * parsers here, this one matches the key with case-sensitive equals, so "support" is not handled.
 */
package app;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandItem;

import java.util.ArrayList;

public class LocalCustomCandDataParser extends AbsComplexDataParser
{

	@Override
	protected Object obtainResult()
	{
		return getData();
	}

	@Override
	public void newParserData()
	{
		mData = new LocalCustomCandData();

	}

	@Override
	protected void newPreParser()
	{

	}

	protected LocalCustomCandData getData()
	{
		return mData;
	}

	@Override
	protected boolean parserProperty(String line, String content)
	{
		boolean handled = true;
		
		if (line.equals("SUPPORT"))
		{
			String[] items = StringUtils.splitString(content, ',');
			// A missing or empty list leaves the data's items unset, yet the key still counts as
			// handled.
			if (items != null && items.length > 0)
			{
				ArrayList<LocalCustomCandItem> result = new ArrayList<LocalCustomCandItem>(items.length);
				for (String name : items)
				{
					// Whatever getParserData returns, including null, is added, so list positions
					// match the order of names in SUPPORT.
					LocalCustomCandItem item = (LocalCustomCandItem) mParserSet.getParserData(
							14, name, null);
					result.add(item);
				}
				mData.setItems(result);
			}
		} else
		{
			handled = false;
		}
		
		return handled;
	}

	private LocalCustomCandData mData;
}
