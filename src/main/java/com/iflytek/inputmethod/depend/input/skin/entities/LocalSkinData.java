/*
 * Extends the skin metadata with the path of a local skin package and builds it from a ThemeInfo.
 * When parcelling, it appends that path after the base fields, so the Parcel constructor must read
 * the base fields first through super.
 */
package com.iflytek.inputmethod.depend.input.skin.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.LocalSkinDataCreator;

public class LocalSkinData extends BaseSkinData
{
	protected String mPackagePath;
	
	public LocalSkinData()
	{
		
	}
	
	public LocalSkinData(ThemeInfo themeInfo,String packagePath,int skinType)
	{
		setAuthor(themeInfo.getAuthorName());
		setDesc(themeInfo.getDescription());
		setId(themeInfo.getThemeID());
		setName(themeInfo.getThemeName());
		setVersion(themeInfo.getThemeVersion());
		setPackagePath(packagePath);
		setType(skinType);
		setSupportLayout(themeInfo.isSupporInnertLayout());
		setProtocalVersion(themeInfo.getProtocalVersion());
	}
	
	public String getPackagePath()
	{
		return mPackagePath;
	}
	public void setPackagePath(String packagePath)
	{
		mPackagePath = packagePath;
	}
	/**
	 * Matches ids ignoring case. Because getId falls back to the name, an item with a null id and
	 * name "Blue" matches one whose id is "blue". A null argument returns false.
	 */
	public boolean isSameFile(BaseSkinData baseSkinData)
	{
		if(baseSkinData != null)
		{
			if(baseSkinData.getId() != null)
			{
				if(baseSkinData.getId().equalsIgnoreCase(getId()))
				{
					return true;
				}
			}
			else if(getId() == null)
			{
				if(baseSkinData.getName()!=null && baseSkinData.getName().equalsIgnoreCase(getName()))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	public static final Parcelable.Creator<LocalSkinData> CREATOR = new LocalSkinDataCreator();

	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);

		out.writeString(mPackagePath);
	}

	public LocalSkinData(Parcel in) {
		super(in);
		setPackagePath(in.readString());
	}
}
