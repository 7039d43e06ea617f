/*
 * Rebuilds MediaBrowserCompat.MediaItem objects from a Parcel for the raw Parcelable.Creator
 * interface. createFromParcel and newArray only forward to the typed createItem and newItemArray.
 * newItemArray returns an array of i null slots.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat;

/**
 * {@link Parcelable.Creator} for {@link MediaBrowserCompat.MediaItem}.
 */
public final class MediaItemCreator implements Parcelable.Creator {
    public MediaBrowserCompat.MediaItem createItem(final Parcel parcel) {
        return new MediaBrowserCompat.MediaItem(parcel, null);
    }

    public MediaBrowserCompat.MediaItem[] newItemArray(final int i) {
        return new MediaBrowserCompat.MediaItem[i];
    }

    @Override
    public Object createFromParcel(final Parcel parcel) {
        return createItem(parcel);
    }

    @Override
    public Object[] newArray(final int i) {
        return newItemArray(i);
    }
}
