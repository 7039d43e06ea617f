/*
 * Pairs an array of key descriptions with a source string and parcels them, carrying the
 * description array only when it holds 1 to 99 entries.
 */
package com.iflytek.inputmethod.depend.input.skin.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.SoundEggItemCreator;

public class SoundEggItem implements Parcelable
{
    private String[] mKeyDesc;
    
	private String mSrc;
	
	public SoundEggItem()
	{
		
	}
	
	public String[] getKeyDesc() {
		return mKeyDesc;
	}
	public void setKeyDesc(String[] keyDesc) {
		mKeyDesc = keyDesc;
	}
	public String getSrc() {
		return mSrc;
	}
	public void setSrc(String src) {
		mSrc = src;
	}

	public static final Parcelable.Creator<SoundEggItem> CREATOR = new SoundEggItemCreator();

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		// A leading count tells the reader whether to allocate an array. Null, empty or 100-plus
		// arrays write 0 and skip the array, so they arrive as null.
		if(mKeyDesc==null) {
			out.writeInt(0);
		} else if (mKeyDesc!=null &&  mKeyDesc.length>0 && mKeyDesc.length<100) {
			out.writeInt(mKeyDesc.length);
		} else {
			out.writeInt(0);
		}
		
		if(mKeyDesc!=null && mKeyDesc.length>0 && mKeyDesc.length<100) {
			out.writeStringArray(mKeyDesc);
		}
		out.writeString(mSrc);
	}

	public SoundEggItem(Parcel in) {
		int size = in.readInt();
		if(size>0 && size<100) {
			mKeyDesc = new String[size];
			in.readStringArray(mKeyDesc);
		}
		mSrc = in.readString();
	}
}
