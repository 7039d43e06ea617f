/*
 * Parcelable.Creator for NoticeFieldType: each value travels as a single string and is rebuilt
 * with NoticeFieldType.valueOf, and newArray returns a typed array of the given size.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.notice.api.entity.NoticeFieldType;

public final class NoticeFieldTypeCreator implements Parcelable.Creator<NoticeFieldType> {
    @Override
    public NoticeFieldType createFromParcel(Parcel in) {
        return readNoticeFieldType(in);
    }

    @Override
    public NoticeFieldType[] newArray(int size) {
        return newNoticeFieldTypeArray(size);
    }

    public NoticeFieldType readNoticeFieldType(Parcel in) {
        // Only one string is read, so the writer must put exactly the name that valueOf accepts.
        return NoticeFieldType.valueOf(in.readString());
    }

    public NoticeFieldType[] newNoticeFieldTypeArray(int size) {
        return new NoticeFieldType[size];
    }
}
