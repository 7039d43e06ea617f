/*
 * Puts text on the system clipboard as a plain-text clip with no label. It does nothing without a
 * context, below SDK level 11, or when the clipboard service is unavailable.
 */
package com.iflytek.inputmethod.depend.input.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies text as a plain-text clip (platform 11 and later).
 */
public class ClipboardUtilsMore11 {

    public static void copy(Context context, String text, int sdkVersion) {
        if (context == null || sdkVersion < 11) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
