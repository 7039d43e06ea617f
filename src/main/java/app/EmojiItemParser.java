/*
 * Builds one EmojiSupportInfo from emoji item properties matched without regard to case. Most
 * values are copied as text, code values become characters through Character.toChars, and IMAGE
 * names are resolved through the parser set under id 3. Both SRC and IMAGE set the source, so
 * whichever appears later in the input wins.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

/**
 * Emoji项解析器.
 */
public class EmojiItemParser extends AbsComplexDataParser
{
	@Override
	protected Object obtainResult()
	{
		return getItem();
	}

	@Override
	public void newParserData()
	{
		mItem = new EmojiSupportInfo();
	}

	@Override
	protected void newPreParser()
	{

	}

	protected EmojiSupportInfo getItem()
	{
		return mItem;
	}

	@Override
	protected boolean parserProperty(String line, String content)
	{
		boolean handled = true;
		
		if (line.equalsIgnoreCase("TITLE"))
		{
			mItem.setTitle(content);
		} else if (line.equalsIgnoreCase("SRC"))
		{
			mItem.setSource(content);
		} else if (line.equalsIgnoreCase("text") || line.equalsIgnoreCase("MAPPING"))
		{
			mItem.setText(content);
		} else if (line.equalsIgnoreCase("code"))
		{
			// Each comma-separated value is read with get16BandInt and its characters are appended
			// in order, so a list yields a multi-code-point string. Character.toChars throws for a
			// value outside the Unicode code point range.
			if (content.contains(","))
			{
				StringBuilder sb = new StringBuilder();
				String[] regexString = TextUtils.split(content, ",");
				if (regexString != null)
				{
					for (String str : regexString)
					{
						sb.append(String.valueOf(Character.toChars(ConvertUtils.get16BandInt(str))));
					}
				}
				mItem.setCode(sb.toString());
			} else
			{
				mItem.setCode(String.valueOf(Character.toChars(ConvertUtils.get16BandInt(content))));
			}
		} else if (line.equalsIgnoreCase("softbank"))
		{
			if (!TextUtils.isEmpty(content))
			{
				// The int is cast to char, which keeps only its low 16 bits. For example, 65601
				// becomes 65, the letter A.
				mItem.setSoftbank(String.valueOf((char) ConvertUtils.getInt(content)));
			}
		} else if (line.equalsIgnoreCase("PREVIEW_IMAGE"))
		{
			mItem.setPreviewImage(content);
		} else if (line.equalsIgnoreCase("IMAGE"))
		{
			if(mParserSet != null)
			{
				// The IMAGE value is a name looked up under id 3. A null result or a missing
				// parser set leaves the source unchanged.
				Object image = mParserSet.getParserData(3, content, null);
				if (image != null)
				{
					String temp = (String)image;
					mItem.setSource(temp);
				}
			}
		} else
		{
			handled = false;
		}
		return handled;
	}

	private static final String TAG = EmojiItemParser.class.getSimpleName();

	private EmojiSupportInfo mItem;
	
}
