package app;

import android.os.Build;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

/**
 * Sets the window type of a popup: public from SDK 23, a hidden method before.
 */
public class PopupWindowUtils {

    public static void setWindowLayoutType(PopupWindow window, int type) {
        if (Build.VERSION.SDK_INT >= 23) {
            window.setWindowLayoutType(type);
            return;
        }
        try {
            Method method = PopupWindow.class.getMethod("setWindowLayoutType", int.class);
            method.invoke(window, type);
        } catch (Exception e) {
            // The popup keeps its default type.
        }
    }
}
