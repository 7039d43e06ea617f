/*
 * Supplies the Parcelable creator for BackupItem. Each object read from a Parcel is built by the
 * BackupItem(Parcel) constructor, and array requests get a typed BackupItem array of the requested
 * length.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.blc.entity.BackupItem;

public final  class BackupItemCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createBackupItem(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return this.newBackupItemArray(i);
    }

    public BackupItem createBackupItem(Parcel parcel) {
        return new BackupItem(parcel);
    }

    public BackupItem[] newBackupItemArray(int i) {
        return new BackupItem[i];
    }
}
