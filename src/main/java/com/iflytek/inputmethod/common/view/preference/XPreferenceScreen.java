package com.iflytek.inputmethod.common.view.preference;

import android.content.Context;
import android.widget.TextView;

/** A settings row that leads to another screen: its title and an arrow. */
public class XPreferenceScreen extends XPreference {

    public XPreferenceScreen(Context context) {
        super(context);
        TextView arrow = new TextView(context);
        arrow.setText("\u203a");
        addView(arrow);
    }
}
