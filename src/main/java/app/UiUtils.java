/*
 * Static helpers for density conversion, API-level-dependent drawable and background calls, and
 * screen height lookups.
 */
package app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class UiUtils {

    /**
     * Multiplies by the display density, e.g. 10 dp at density 2.0 gives 20 px; a null context
     * yields -1 instead.
     */
    public static float dpToPx(Context context, float dp) {
        if (context == null) {
            return -1;
        }
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static Drawable getDrawableCompat(Context context, @DrawableRes int id) {
        // Context.getDrawable exists from API 21 and applies the context theme; older levels go
        // through Resources.getDrawable.
        if (Build.VERSION.SDK_INT >= 21) {
            return context.getDrawable(id);
        } else {
            return context.getResources().getDrawable(id);
        }
    }

    public static void setBackgroundCompat(View v, Drawable bg) {
        // setBackground was added in API 16; a null drawable clears the background on either path.
        if (Build.VERSION.SDK_INT >= 16) {
            v.setBackground(bg);
        } else {
            v.setBackgroundDrawable(bg);
        }
    }

    /**
     * 实际高度，包括导航栏的高度
     * 此高度比getScreenHeight()高
     */
    public static int getRealScreenHeight(@NonNull Context context) {
        // Returns 0 when no window manager is available.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }

        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getRealMetrics, available from API 17, includes system decoration; below that only the
        // plain metrics can be read.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(outMetrics);
        } else {
            display.getMetrics(outMetrics);
        }
        return outMetrics.heightPixels;
    }

    /**
     * 除去导航栏的屏幕高度
     */
    public static int getScreenHeight(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }

        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.heightPixels;
    }
}
