/*
 * Holds the data for one emoji group. Nearly every member only stores or returns a field.
 * isSingle, isSupportAll and addItem are the only ones that derive anything from the stored state.
 */
package app;

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem.EmojiSupportItem;

import java.util.ArrayList;

/**
 * Emoji分组.
 */
public class EmojiGroup
{
	public void setEnabled(boolean enabled)
	{
		mEnabled = enabled;
	}
	
	public boolean isEnabled()
	{
		return mEnabled;
	}

	public String getTitle()
	{
		return mTitle;
	}

	public void setTitle(String title)
	{
		mTitle = title;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getType()
	{
		return type;
	}

	public boolean isSingle()
	{
		// Only type 1 counts as single; the default 0 and every other value do not.
		return this.type == 1;
	}

	/**
	 * A group without a support list can be sent to every app.
	 */
	public boolean isSupportAll()
	{
		return supportItems == null || supportItems.isEmpty();
	}

	public ArrayList<EmojiSupportItem> getSupportItems()
	{
		// Returns the stored list itself, which may be null.
		return supportItems;
	}

	public void setSupportItems(ArrayList<EmojiSupportItem> supportItems)
	{
		this.supportItems = supportItems;
	}

	public void setSubtitle(String subtitle)
	{
		this.subtile = subtitle;
	}

	public String getSubtitle()
	{
		return subtile;
	}

	public void setSortOrder(int sort)
	{
		sortOrder = sort;
	}

	public int getSortOrder()
	{
		return sortOrder;
	}

	/**
	 * 设置Emoji的分组图标
	 */
	public void setThumbnail(String thumbnail)
	{
		this.thumbnail = thumbnail;
	}

	public String getThumbnail()
	{
		return thumbnail;
	}

	public void setCodes(int[] codes)
	{
		this.codes = codes;
	}

	public int[] getCodes()
	{
		return codes;
	}

	public void setAltCodes(int[] altCodes)
	{
		this.altCodes = altCodes;
	}

	public int[] getAltCodes()
	{
		return altCodes;
	}

	public ArrayList<EmojiSupportInfo> getItems()
	{
		return entries;
	}

	public void setItems(ArrayList<EmojiSupportInfo> entries)
	{
		this.entries = entries;
	}

	public void addItem(EmojiSupportInfo item)
	{
		// Creates the entry list on first use, so adding items never needs a prior setItems.
		// setItems can still put null back.
		if (entries == null)
		{
			entries = new ArrayList<EmojiSupportInfo>();
		}
		entries.add(item);
	}

	public float getSupportRatio()
	{
		return ratio;
	}

	public void setSupportRatio(float ratio)
	{
		this.ratio = ratio;
	}

	private String mTitle;

	private int type;

	private ArrayList<EmojiSupportItem> supportItems;

	private String subtile;

	private boolean mEnabled;

	private int sortOrder;

	private String thumbnail;

	private int[] codes;

	private int[] altCodes;

	private ArrayList<EmojiSupportInfo> entries;

	/**
	 * Defaults to 0 until setSupportRatio is called.
	 */
	private float ratio;
}
