/*
 * Parcelable creator for LocalCustomCandData. createFromParcel and newArray hand off to typed
 * helpers that build the object through its Parcel constructor and allocate an array of the
 * requested size.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;

public final class LocalCustomCandDataCreator implements Parcelable.Creator
{

	@Override
	public Object createFromParcel(Parcel parcel)
	{
		return readData(parcel);
	}

	@Override
	public Object[] newArray(int size)
	{
		return newDataArray(size);
	}

	public LocalCustomCandData readData(Parcel parcel)
	{
		return new LocalCustomCandData(parcel);
	}

	public LocalCustomCandData[] newDataArray(int size)
	{
		return new LocalCustomCandData[size];
	}
}
