/*
 * Builds one EmojiConfigItem from the properties of an emoji package description, one key per
 * call, with keys compared without regard to case. Text values are stored as given, VERSION is
 * converted to a float, and the list keys are split at commas. Any other key returns false so the
 * surrounding parse frame can handle or ignore it.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsSimpleDataParser;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;

public class EmojiConfigParser extends AbsSimpleDataParser
{

	@Override
	protected Object obtainResult()
	{
		return getItem();
	}

	@Override
	public void newParserData()
	{
		mItem = new EmojiConfigItem();
	}

	protected EmojiConfigItem getItem()
	{
		return mItem;
	}

	@Override
	protected boolean parserProperty(String line, String content)
	{
		if (line.equalsIgnoreCase("NAME"))
		{
			mItem.setName(content);
		} else if (line.equalsIgnoreCase("VERSION"))
		{
			mItem.setVersion(ConvertUtils.getFloat(content));
		} else if (line.equalsIgnoreCase("AUTHOR"))
		{
			mItem.setAuthor(content);
		} else if (line.equalsIgnoreCase("PREVIEW"))
		{
			mItem.setPreview(content);
		} else if (line.equalsIgnoreCase("ID"))
		{
			mItem.setId(content);
		} else if (line.equalsIgnoreCase("GROUPS"))
		{
			String[] groups = StringUtils.splitString(content, ',');
			// An absent or empty split result is stored as null rather than as an empty array.
			// GROUP_PREVIEWS below follows the same rule.
			if (groups != null && groups.length > 0)
			{
				mItem.setGroups(groups);
			} else
			{
				mItem.setGroups(null);
			}
		} else if (line.equalsIgnoreCase("GROUP_PREVIEWS"))
		{
			String[] previews = StringUtils.splitString(content, ',');
			if (previews != null && previews.length > 0)
			{
				mItem.setGroupPreviews(previews);
			} else
			{
				mItem.setGroupPreviews(null);
			}
		} else if (line.equalsIgnoreCase("DESCRIPTION"))
		{
			mItem.setDesc(content);
		} else if (line.equalsIgnoreCase("CONTENT"))
		{
			// Unlike GROUPS, CONTENT stores the split result directly, even when it is null or
			// empty.
			mItem.setContent(StringUtils.splitString(content, ','));
		} else if (line.equalsIgnoreCase("BASE"))
		{
			mItem.setBaseContentDir(content);
		} else
		{
			return false;
		}
		return true;
	}

	private EmojiConfigItem mItem;
}
