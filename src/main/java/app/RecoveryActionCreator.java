/*
 * Parcelable.Creator for RecoveryAction: createFromParcel calls RecoveryAction's Parcel
 * constructor, and newArray returns a RecoveryAction array of the requested size with every slot
 * null.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.recovery.internal.RecoveryAction;

public final class RecoveryActionCreator implements Parcelable.Creator<RecoveryAction> {
    @Override
    public RecoveryAction createFromParcel(Parcel in) {
        return readRecoveryAction(in);
    }

    @Override
    public RecoveryAction[] newArray(int size) {
        return newRecoveryActionArray(size);
    }

    public RecoveryAction readRecoveryAction(Parcel in) {
        // Which fields are read is decided by this constructor.
        return new RecoveryAction(in);
    }

    public RecoveryAction[] newRecoveryActionArray(int size) {
        return new RecoveryAction[size];
    }
}
