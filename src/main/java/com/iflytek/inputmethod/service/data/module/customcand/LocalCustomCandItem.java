/*
 * Wraps one CustomCandItem, which carries the item's parcel and JSON form, and adds local drawing
 * state: style configs, the loaded drawable, and the visible and drawn flags. Most accessors read
 * or write itemData fields directly, so every holder of the same CustomCandItem sees the change.
 * Only itemData goes into parcels and JSON. resolveStyle and loadDrawable rebuild the drawing
 * state, checking the keyboard StyleResolver first and falling back to the item's own styles.
 */
package com.iflytek.inputmethod.service.data.module.customcand;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.ColorPropertiesData;
import app.DrawParams;
import app.DrawableConfig;
import app.KeyInfo;
import app.StyleResolver;
import app.LocalCustomCandItemCreator;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.SwitchDrawable;
import com.iflytek.inputmethod.depend.input.customcand.entities.CustomCandData.CustomCandItem;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalCustomCandItem implements Parcelable, Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	
	public static final Creator<LocalCustomCandItem> CREATOR = new LocalCustomCandItemCreator();
	
	private CustomCandItem itemData;
	/**
	 * Style configs handed over by mergeFrom; resolveStyle and loadDrawable read only the first
	 * one or two entries.
	 */
	private DrawableConfig[] styles;
	private AbsDrawable drawable;
	
	/**
	 * Starts true; loadResources sets it to the opposite of loadDrawable's result for selected
	 * items.
	 */
	private boolean visible = true;
	private boolean drawn;
	
	@Override
    public Object clone() throws CloneNotSupportedException {
		return copy();
    }
	
	public LocalCustomCandItem() {
		itemData = new CustomCandItem();
	}

	public LocalCustomCandItem(Parcel parcel) {
		itemData = new CustomCandItem(parcel);
	}
	
	public LocalCustomCandItem(JSONObject obj) throws JSONException {
		itemData = new CustomCandItem(obj);
	}
	
	public CustomCandItem getItemData() {
		return itemData;
	}

	public void setItemData(CustomCandItem itemData) {
		this.itemData = itemData;
	}

	public void setKeyId(int keyId) {
		itemData.mKeyId = keyId;
	}

	public int getKeyId() {
		return itemData.mKeyId;
	}

	public void setStyles(DrawableConfig[] styles) {
		this.styles = styles;
	}
	
	public DrawableConfig[] getStyles() {
		return styles;
	}


	/**
	 * A long-press code of 0 means there is none.
	 */
	public boolean hasLongPress() {
		return itemData.mLongPressCode != 0;
	}
	
	public void setLongPressCode(int longPressCode) {
		itemData.mLongPressCode = longPressCode;
	}

	public int getLongPressCode() {
		return itemData.mLongPressCode;
	}

	public void setSelect(boolean select) {
		itemData.mSelect = select;
	}

	public boolean isSelect() {
		return itemData.mSelect;
	}

	public void setName(String name) {
		itemData.mName = name;
	}

	public void setDesc(String desc) {
		itemData.mDesc = desc;
	}

	public String getName() {
		return itemData.mName;
	}
	
	public boolean isValid() {
		return itemData.mIsValid;
	}

	public void setValid(boolean isValid) {
		itemData.mIsValid = isValid;
	}

	public void setType(int type) {
		itemData.mType = type;
	}

	public void setPluginId(String pluginId) {
		itemData.mPluginId = pluginId;
	}

	public String getPluginId() {
		return itemData.mPluginId;
	}
	
	public int getKeyCode() {
		return itemData.mKeyCode;
	}

	public void setKeyCode(int mKeyCode) {
		this.itemData.mKeyCode = mKeyCode;
	}
	
	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isDrawn() {
		return drawn;
	}

	public void setDrawn(boolean drawn) {
		this.drawn = drawn;
	}

	//对象浅拷贝，itemData与原对象共用
	public LocalCustomCandItem copy() {
		// Returns null if super.clone throws; styles and drawable are shared with the original as
		// well.
		LocalCustomCandItem obj = null;
		try {
			obj = (LocalCustomCandItem) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return obj;
	}
	
	public JSONObject toJsonObject() {
		return itemData.toJsonObject();
	}
	
	/**
	 * 优先使用键盘状态中的配置（参数1），其次使用自身样式（参数2）；仅前者取得图标时返回true
	 */
	public boolean loadDrawable(Context context, DrawParams params, boolean uniqueKeys, StyleResolver state) {
		int keyId = itemData.mKeyId;
		DrawableConfig holder = state.getSingleElement(keyId);
		if (holder != null) {
			// In the DrawParams cache, slot 1 holds drawables built from the keyboard state and
			// slot 2 those built from the item's own styles, both keyed by keyId.
			drawable = params.getDrawable(keyId, -1, uniqueKeys, 1);
			if (drawable != null) {
				return true;
			}
			// On a cache miss the state config builds the drawable, which is cached when non-null;
			// if it is null, the method falls through to the item's own styles.
			drawable = holder.createDrawable(context, params, uniqueKeys, false, 1);
			if (drawable != null) {
				params.putDrawable(drawable, keyId, -1, uniqueKeys, 1);
				return true;
			}
		}
		if (styles == null || styles.length == 0) {
			return false;
		}
		if (params.getDrawable(keyId, -1, uniqueKeys, 2) != null) {
			drawable = params.getDrawable(keyId, -1, uniqueKeys, 2);
		}else if (styles.length == 1) {
			if (styles[0] != null) {
				drawable = styles[0].createDrawable(context, params, uniqueKeys, false, 1);
			} else {
				drawable = null;
			}
			if (drawable != null) {
				params.putDrawable(drawable, keyId, -1, uniqueKeys, 2);
			}
		} else {
			// Two or more styles give a SwitchDrawable over the first two, built and cached even
			// when both halves are null; later styles are ignored.
			AbsDrawable first = styles[0] == null ? null : styles[0].createDrawable(context, params, uniqueKeys, false, 1);
			AbsDrawable second = styles[1] == null ? null : styles[1].createDrawable(context, params, uniqueKeys, false, 1);
			drawable = new SwitchDrawable(first, second);
			params.putDrawable(drawable, keyId, -1, uniqueKeys, 2);
		}
		// Every own-style path returns false, even when a drawable was set.
		return false;
	}
	
	public void resolveStyle(Context context, DrawParams params, boolean uniqueKeys, StyleResolver state) {
		int keyId = itemData.mKeyId;
		DrawableConfig holder = state.getSingleElement(keyId);
		// A state element that is not ColorPropertiesData falls back to the item's own styles, as
		// does a missing one.
		if (holder != null && holder instanceof ColorPropertiesData) {
			applyTextStyle(holder, params, uniqueKeys);
		} else if (styles != null && styles.length != 0) {
			// Key 4007 with exactly two styles takes its text from the second style; every other
			// case uses the first.
			if (itemData.mKeyId == 4007 && styles.length == 2) {
				holder = styles[1];
			} else {
				holder = styles[0];
			}
			applyTextStyle(holder, params, uniqueKeys);
		}
	}
	
	/**
	 * Holders that are not ColorPropertiesData are ignored. The font path is the KeyInfo.ttf
	 * resource directory for the style's type with the font name appended.
	 */
	private void applyTextStyle(DrawableConfig holder, DrawParams params, boolean uniqueKeys) {
		if (holder != null && holder instanceof ColorPropertiesData) {
			ColorPropertiesData dataDrawable = (ColorPropertiesData) holder;
			itemData.mText =  dataDrawable.getText();
			itemData.mTextSize = dataDrawable.getTextSize();
			itemData.mTextColor = dataDrawable.getTextColor();
			String path = params.getResourcePath(KeyInfo.ttf, uniqueKeys, dataDrawable.getType()) + dataDrawable.getFontName();
			itemData.mTTFPath = path; 
		}
	}
	
	public AbsDrawable getDrawable() {
		return drawable;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only itemData is parcelled, matching the Parcel constructor; styles, drawable and flags
		// do not survive a parcel.
		itemData.writeToParcel(dest, flags);
	}
}
