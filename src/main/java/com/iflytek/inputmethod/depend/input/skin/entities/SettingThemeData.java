/*
 * A local skin built from ThemeInfo that also records the theme's dynamic type; it adds no fields,
 * so its parcel format is exactly LocalSkinData's.
 */
package com.iflytek.inputmethod.depend.input.skin.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.SettingThemeDataCreator;

public class SettingThemeData extends LocalSkinData
{
	public SettingThemeData()
	{
		
	}
	
	/**
	 * The implicit super() runs LocalSkinData's empty constructor, so every field is set here,
	 * including the dynamic type that LocalSkinData's ThemeInfo constructor leaves at 0.
	 */
	public SettingThemeData(ThemeInfo themeInfo,String packagePath,int skinType)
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
		
		// 动态属性
		setDynamicType(themeInfo.getDynamic());
	}
	
	public static final Parcelable.Creator<SettingThemeData> CREATOR = new SettingThemeDataCreator();

	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
	}

	public SettingThemeData(Parcel in) {
		super(in);
	}
}
