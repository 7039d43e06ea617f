/*
 * Parcelable.Creator for PluginSummary: createFromParcel calls PluginSummary's Parcel constructor,
 * and newArray returns a PluginSummary array of the requested size with every slot null.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.plugin.entities.PluginSummary;

public final class PluginSummaryCreator implements Parcelable.Creator<PluginSummary> {
    @Override
    public PluginSummary createFromParcel(Parcel in) {
        return readPluginSummary(in);
    }

    @Override
    public PluginSummary[] newArray(int size) {
        return newPluginSummaryArray(size);
    }

    public PluginSummary[] newPluginSummaryArray(int size) {
        return new PluginSummary[size];
    }

    public PluginSummary readPluginSummary(Parcel in) {
        // Field order comes from this constructor.
        return new PluginSummary(in);
    }
}
