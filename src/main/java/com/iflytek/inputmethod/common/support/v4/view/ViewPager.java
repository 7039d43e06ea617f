package com.iflytek.inputmethod.common.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's own pager type: the served support ViewPager under the name the views import.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
