package com.iflytek.common.util.system;

import android.content.Context;
import android.provider.Settings;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/** The state of this app's input method in the system. */
public final class ImeUtils {

    /** Not enabled in the system settings. */
    public static final int STATE_DISABLED = 0;
    /** Enabled, but another input method is the default. */
    public static final int STATE_ENABLED = 1;
    /** Enabled and chosen as the default input method. */
    public static final int STATE_DEFAULT = 2;

    private ImeUtils() {
    }

    /** The editor takes text input. */
    public static boolean isEditorInfoValid(EditorInfo editorInfo) {
        return editorInfo != null && editorInfo.inputType != InputType.TYPE_NULL;
    }

    public static int getOurInputMethodState(Context context) {
        String pkg = context.getPackageName();
        String current = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        if (current != null && current.startsWith(pkg + "/")) {
            return STATE_DEFAULT;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            List<InputMethodInfo> enabled = imm.getEnabledInputMethodList();
            if (enabled != null) {
                for (InputMethodInfo info : enabled) {
                    if (pkg.equals(info.getPackageName())) {
                        return STATE_ENABLED;
                    }
                }
            }
        }
        return STATE_DISABLED;
    }
}
