/*
 * Parcelable creator for LocalCustomCandItem. createFromParcel and newArray hand off to typed
 * helpers that build the item through its Parcel constructor and allocate an array of the
 * requested size.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandItem;

public final class LocalCustomCandItemCreator implements Parcelable.Creator
{

	@Override
	public Object createFromParcel(Parcel parcel)
	{
		return readItem(parcel);
	}

	@Override
	public Object[] newArray(int size)
	{
		return newItemArray(size);
	}

	public LocalCustomCandItem readItem(Parcel parcel)
	{
		return new LocalCustomCandItem(parcel);
	}

	public LocalCustomCandItem[] newItemArray(int size)
	{
		return new LocalCustomCandItem[size];
	}
}
