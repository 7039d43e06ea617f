/*
 * Picks an ExpressionMarker implementation by API level once, when the class loads: DoutuStub from
 * level 20, ExpressionDelegateApi16 from level 16, EmptyExpressionDelegate below that. It also
 * sets compat to a PictureSinkAdapter. Instances expose title, summary, entries, checked state and
 * extras through the RemoteInput2 getters, which return the stored fields as they are.
 */
package app;

import android.os.Build;
import android.os.Bundle;

public class TextItemInfo extends RemoteInput2 {

    public static final Marker compat;
    private static ExpressionMarker impl;

    static {
        if (Build.VERSION.SDK_INT >= 20) {
            impl = new DoutuStub();
        } else if (Build.VERSION.SDK_INT >= 16) {
            impl = new ExpressionDelegateApi16();
        } else {
            impl = new EmptyExpressionDelegate();
        }
        compat = new PictureSinkAdapter();
    }

    private String title;
    private CharSequence summary;
    private CharSequence[] entries;
    private boolean checked;
    private Bundle extras;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public CharSequence getSummary() {
        return summary;
    }

    @Override
    public CharSequence[] getEntries() {
        return entries;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }
}
