package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.voicead.entity.VoiceAdItem;

/**
 * Parcel creator of {@link VoiceAdItem}: reads an item back in the order writeToParcel wrote it.
 */
public class VoiceAdItemCreator implements Parcelable.Creator<VoiceAdItem> {

    @Override
    public VoiceAdItem createFromParcel(Parcel source) {
        return new VoiceAdItem(source, this);
    }

    @Override
    public VoiceAdItem[] newArray(int size) {
        return new VoiceAdItem[size];
    }
}
