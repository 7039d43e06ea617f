package com.iflytek.inputmethod.depend.input.clipboard;

import android.content.Context;

/**
 * Copies text through the text-only clipboard service of the first platform versions.
 */
public class ClipboardUtilsLess11 {

    @SuppressWarnings("deprecation")
    public static void copy(Context context, String text) {
        if (context == null) {
            return;
        }
        android.text.ClipboardManager clipboard =
                (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setText(text);
        }
    }
}
