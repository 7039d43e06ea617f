/*
 * Parcelable.Creator for NoticeItem that builds each item with NoticeItem's Parcel constructor and
 * allocates typed arrays for newArray.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

public final class NoticeItemCreator implements Parcelable.Creator<NoticeItem> {
    @Override
    public NoticeItem createFromParcel(Parcel in) {
        return readNoticeItem(in);
    }

    @Override
    public NoticeItem[] newArray(int size) {
        return newNoticeItemArray(size);
    }

    public NoticeItem readNoticeItem(Parcel in) {
        // Field order is decided by this constructor.
        return new NoticeItem(in);
    }

    public NoticeItem[] newNoticeItemArray(int size) {
        return new NoticeItem[size];
    }
}
