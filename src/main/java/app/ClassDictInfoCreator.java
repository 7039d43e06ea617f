/*
 * Parcelable.Creator for ClassDictInfo: createFromParcel delegates to ClassDictInfo's Parcel
 * constructor, and newArray returns a typed array of the requested size.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.smart.api.entity.ClassDictInfo;

public final class ClassDictInfoCreator implements Parcelable.Creator<ClassDictInfo> {
    @Override
    public ClassDictInfo createFromParcel(Parcel in) {
        return readClassDictInfo(in);
    }

    @Override
    public ClassDictInfo[] newArray(int size) {
        return newClassDictInfoArray(size);
    }

    public ClassDictInfo[] newClassDictInfoArray(int size) {
        return new ClassDictInfo[size];
    }

    public ClassDictInfo readClassDictInfo(Parcel in) {
        // Which fields are read, and in what order, is decided by this constructor.
        return new ClassDictInfo(in);
    }
}
