package com.iflytek.inputmethod.common.support.v4.view;

/**
 * The app's own pager adapter type: the served support PagerAdapter under the name the views
 * import.
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
