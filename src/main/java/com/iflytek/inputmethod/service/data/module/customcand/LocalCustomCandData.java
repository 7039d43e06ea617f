/*
 * Holds the local list of custom candidate keys with its configuration, and converts it to and
 * from JSON, parcels and the shared CustomCandData form. mergeFrom folds a newer item set into the
 * current list: it copies styles and long-press codes onto items with the same keyId, sets
 * validity, and appends items it has not seen. getValidItems then keeps items that are both
 * selected and valid. loadResources resolves each item's text style and drawable, so it needs the
 * styles that mergeFrom hands over.
 */
package com.iflytek.inputmethod.service.data.module.customcand;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.DrawParams;
import app.StyleResolver;
import app.LocalCustomCandDataCreator;

import com.iflytek.inputmethod.depend.input.customcand.entities.CustomCandData;
import com.iflytek.inputmethod.depend.input.customcand.entities.CustomCandData.CustomCandItem;
import com.iflytek.inputmethod.depend.input.customcand.entities.CustomCandInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LocalCustomCandData implements Parcelable, Cloneable {
	public static final Creator<LocalCustomCandData> CREATOR = new LocalCustomCandDataCreator();
	private CustomCandInfo customCandInfo;
	private List<LocalCustomCandItem> items;
	/**
	 * Cache that each getValidItems call clears and refills in place; deepCopy clears it so a copy
	 * never shares this list with the original.
	 */
	private ArrayList<LocalCustomCandItem> validItems;
	
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return deepCopy();
	}
	
	public LocalCustomCandData() {
	}

	/**
	 * Restores only the item list, matching writeToParcel; customCandInfo is not in the parcel and
	 * stays null.
	 */
	public LocalCustomCandData(Parcel parcel) {
		items = new ArrayList<LocalCustomCandItem>();
		parcel.readTypedList(items, LocalCustomCandItem.CREATOR);
	}


	public void setCustomCandInfo(CustomCandInfo customCandInfo) {
		this.customCandInfo = customCandInfo;
	}

	public CustomCandInfo getCustomCandInfo() {
		return customCandInfo;
	}
	
	public void setItems(List<LocalCustomCandItem> items) {
		this.items = items;
	}
	
	public int getItemCount() {
		return isEmpty() ? 0 : items.size();
	}
	

	public List<LocalCustomCandItem> getItems() {
		return items;
	}


	/**
	 * Returns null when there are no items. Otherwise it returns the cached validItems list,
	 * refilled with items that are non-null, selected and valid, so a list handed out earlier
	 * changes on the next call.
	 */
	public ArrayList<LocalCustomCandItem> getValidItems() {
		ArrayList<LocalCustomCandItem> validItemsList = null;
		if (items != null && !items.isEmpty()) {
			if (validItems == null) {
				validItems = new ArrayList<LocalCustomCandItem>();
			} else {
				validItems.clear();
			}
			for (LocalCustomCandItem item : items) {
				if (item != null && item.isSelect() && item.isValid()) {
					validItems.add(item);
				}
			}
			validItemsList = validItems;
		}
		return validItemsList;
	}
	
	/**
	 * Returns null only for an empty list; an out-of-range index on a non-empty list throws from
	 * List.get.
	 */
	public LocalCustomCandItem getItem(int index) {
		LocalCustomCandItem item;
		if (isEmpty()) {
			item = null;
		} else {
			item = items.get(index);
		}
		return item;
	}
	
	public void addItem(LocalCustomCandItem item) {
		if (items == null) {
			items = new ArrayList<LocalCustomCandItem>();
		}
		items.add(item);
	}
	
	/**
	 * 将item中配置的属性赋值到已有的items列表中
	 */
	public void mergeFrom(LocalCustomCandData data) {
		if (data == null || data.isEmpty()) {
			resetSelection();
		} else {
			if (items == null) {
				items = new ArrayList<LocalCustomCandItem>();
			}
			
			List<LocalCustomCandItem> tempList = new ArrayList<LocalCustomCandItem>();
			// Existing items matched in the first pass stay valid even if their keyId was rebuilt.
			List<LocalCustomCandItem> matchedList = new ArrayList<LocalCustomCandItem>();
			// First pass: an incoming item hands its styles and long-press code to the first
			// existing item with the same keyId, and incoming items with no match collect in
			// tempList.
			for (LocalCustomCandItem tItem : data.getItems()) {
				boolean find = false;
				for (LocalCustomCandItem item : items) {
					if (item.getKeyId() == tItem.getKeyId()) {
						item.setStyles(tItem.getStyles());
						item.setLongPressCode(tItem.getLongPressCode());
						// A keyId of 0 is rebuilt from the keyCode, e.g. keyCode -19 gives 4000;
						// an unknown keyCode gives 0 again.
						if (item.getKeyId() == 0) {
							item.setKeyId(mapKeyCode(item.getKeyCode()));
						}
						if (4010 == tItem.getKeyId() || "08734f88-c932-11e4-8830-0800200c9a66".equals(tItem.getPluginId())) {
							item.setKeyCode(-22);
						}
						find = true;
						matchedList.add(item);
						break;
					}
				}
				if (!find) {
					tempList.add(tItem);
				}
			}
			// 只有在新数据中出现的key才标记为有效
			for (LocalCustomCandItem item : items) {
				// Second pass: an existing item is valid if any incoming item shares its keyId,
				// with styles taken again from the last such match, or if the first pass matched
				// it; every other existing item becomes invalid.
				boolean val = false;
				for (LocalCustomCandItem tItem : data.getItems()) {
					if (item.getKeyId() == tItem.getKeyId()) {
						item.setStyles(tItem.getStyles());
						item.setLongPressCode(tItem.getLongPressCode());
						val = true;
					}
				}
				if (matchedList.contains(item)) {
					val = true;
				}
				item.setValid(val);
			}
			// Unmatched incoming items are appended after the validity pass, so they keep the
			// valid flag they arrived with.
			items.addAll(tempList);
		}
	}
	
	/**
	 * Maps a known negative keyCode to a keyId from 4000 to 4010; any other keyCode returns 0.
	 */
	private int mapKeyCode(int keycode){
		int newcode = 0;
		switch (keycode) {
		case -1064:
			newcode = 4001;
			break;
		case -1049:
			newcode = 4003;
			break;
		case -1045:
			newcode = 4002;
			break;
		case -55:
			newcode = 4009;
			break;
		case -34:
			newcode = 4008;
			break;
		case -23:
			newcode = 4005;
			break;
		case -22:
			newcode = 4010;
			break;
		case -21:
			newcode = 4007;
			break;
		case -20:
			newcode = 4006;
			break;
		case -19:
			newcode = 4000;
			break;
		case -6:
			newcode = 4004;
			break;
		default:
			break;
		}
		return newcode;
	}
	
	/**
	 * Runs when the merge source is null or empty: all existing items stay in the list but are
	 * marked invalid.
	 */
	private void resetSelection() {
		if (items != null && !items.isEmpty()) {
			for (LocalCustomCandItem item : items) {
				item.setValid(false);
			}
		}
	}
	
	public boolean isEmpty() {
		return items == null || items.isEmpty();
	}
	
	//对象深拷贝
	public LocalCustomCandData deepCopy() {
		// Returns null if super.clone throws; customCandInfo stays shared with the original.
		LocalCustomCandData data = null;
		try {
			data = (LocalCustomCandData) super.clone();
			
			// The copy's items get their own itemData, and the copy its own valid-items list.
			data.validItems = null;
			if (items != null) {
				List<LocalCustomCandItem> cloneList = new ArrayList<LocalCustomCandItem>();
				for (LocalCustomCandItem item : items) {
					// copy() shares itemData, so each item's data goes through a fresh Parcel into
					// a new CustomCandItem; styles and drawable stay shared.
					LocalCustomCandItem copy = item.copy();
					Parcel parcel = Parcel.obtain();
					item.getItemData().writeToParcel(parcel, 0);
					parcel.setDataPosition(0);
					copy.setItemData(new CustomCandItem(parcel));
					parcel.recycle();
					cloneList.add(copy);
				}
				data.items = cloneList;
			}
		} catch (CloneNotSupportedException e) {
		}
		return data;
	}
	
	/**
	 * True if any item with this keyCode is selected; validity is not checked.
	 */
	public boolean isKeyCodeSelected(int keyCode) {
		if (!isEmpty()) {
			for (LocalCustomCandItem item : items) {
				if (item.getKeyCode() == keyCode && item.isSelect()) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns null on a JSONException. "config" is left out when customCandInfo is null, but
	 * "items" is always written, as an empty array if there are no items.
	 */
	public String toJson() {
		JSONObject root = new JSONObject();
		try {
			if (customCandInfo != null) {
				root.put("config", customCandInfo.toJsonObject());
			}
			JSONArray array = new JSONArray();
			if (items != null && !items.isEmpty()) {
				for (LocalCustomCandItem item : items) {
					array.put(item.toJsonObject());
				}
			}
			root.put("items", array);
		} catch (JSONException e) {
			return null;
		}
		return root.toString();
	}
	
	/**
	 * Needs a top-level object with both "config" and "items", and throws if either is missing. An
	 * entry whose item constructor throws JSONException is skipped, and the current item list is
	 * replaced outright.
	 */
	public void fromJson(String json) throws Exception {
		JSONTokener tokener = new JSONTokener(json);
		JSONObject object = (JSONObject) tokener.nextValue();
		JSONObject configObject = object.getJSONObject("config");
		customCandInfo = new CustomCandInfo(configObject);
		
		JSONArray array = object.getJSONArray("items");
		items = new ArrayList<LocalCustomCandItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			LocalCustomCandItem item = null;
			try {
				item = new LocalCustomCandItem(obj);
			} catch (JSONException e) {
			}
			if (item != null) {
				items.add(item);
			}
		}
	}
	
	/**
	 * Each item gets its text style resolved. Only selected items load a drawable, and such an
	 * item is hidden when loadDrawable reports that the icon came from the keyboard state.
	 */
	public void loadResources(Context context, DrawParams params, boolean uniqueKeys, StyleResolver state) {
		if (items != null && !items.isEmpty()) {
			for (LocalCustomCandItem item : items) {
				item.resolveStyle(context, params, uniqueKeys, state);
				if (item != null && item.isSelect()) {
					boolean hasDrawn = item.loadDrawable(context, params, uniqueKeys, state);
					item.setVisible(!hasDrawn);
				}
			}
		}
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(items);
	}
	
	/**
	 * The result shares customCandInfo and every item's CustomCandItem with this object, so a
	 * change made through either side shows in both.
	 */
	public CustomCandData toCustomCandData() {
		CustomCandData data = new CustomCandData();
		data.setCustomCandInfo(customCandInfo);
		if (items != null && !items.isEmpty()) {
			for (LocalCustomCandItem item : items) {
				data.add(item.getItemData());
			}
		}
		return data;
	}

	/**
	 * Wraps each server CustomCandItem in a new LocalCustomCandItem without copying it; styles and
	 * drawable start unset.
	 */
	public static LocalCustomCandData fromCustomCandData(CustomCandData svrData) {
		LocalCustomCandData data = new LocalCustomCandData();
		data.setCustomCandInfo(svrData.getCustomCandInfo());
		if (svrData.getItems() != null) {
			List<CustomCandItem> itemsList = svrData.getItems();
			for (CustomCandItem item : itemsList) {
				LocalCustomCandItem localItem = new LocalCustomCandItem();
				localItem.setItemData(item);
				data.addItem(localItem);
			}
		}
		return data;
	}
	
}
