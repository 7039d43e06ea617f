/*
 * Fills a fresh CustomCandInfo from key/value properties, matching keys without regard to case. It
 * returns false for any other key so the parse frame treats it as unhandled.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsSimpleDataParser;
import com.iflytek.inputmethod.depend.input.customcand.entities.CustomCandInfo;

public class CustomCandInfoParser extends AbsSimpleDataParser
{

	@Override
	protected Object obtainResult()
	{
		return getInfo();
	}

	@Override
	protected void newParserData()
	{
		mInfo = new CustomCandInfo();

	}

	protected CustomCandInfo getInfo()
	{
		return mInfo;
	}

	@Override
	protected boolean parserProperty(String line, String content)
	{
		boolean handled = true;
		// DEFAULT_RES is accepted so it does not count as unknown, but its value is dropped.
		if (line.equalsIgnoreCase("DEFAULT_RES"))
		{
			// recognized, nothing to store
		} else if (line.equalsIgnoreCase("RESOLUTION"))
		{
			// The value is split at commas into a string array before it is stored.
			String[] x = StringUtils.splitString(content, ',');
			mInfo.setResolution(x);
		} else if (line.equalsIgnoreCase("VERSION"))
		{
			mInfo.setVersion(ConvertUtils.getInt(content));
		} else
		{
			handled = false;
		}

		return handled;
	}

	private CustomCandInfo mInfo;
}
