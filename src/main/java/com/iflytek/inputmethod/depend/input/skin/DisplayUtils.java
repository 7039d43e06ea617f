package com.iflytek.inputmethod.depend.input.skin;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.iflytek.common.util.system.PhoneInfoUtils;

/** Screen measures the keyboard layout is fitted to. */
public final class DisplayUtils {

    /** Width of a thumb's reach in inches: the one-hand keyboard spans about this much. */
    private static final float ONE_HAND_SPAN_INCH = 2.4f;

    private DisplayUtils() {
    }

    public static int getScreenWidth(Context context) {
        return PhoneInfoUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return PhoneInfoUtils.getScreenHeight(context);
    }

    public static int getAbsScreenWidth(Context context) {
        return PhoneInfoUtils.getAbsScreenWidth(context);
    }

    public static int getAbsScreenHeight(Context context) {
        return PhoneInfoUtils.getAbsScreenHeight(context);
    }

    /** The full height of the display, system bars included. */
    public static int getRealScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null || wm.getDefaultDisplay() == null) {
            return getScreenHeight(context);
        }
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    private static int systemDimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    /** The height of the navigation bar, 0 when the display has none below the app. */
    public static int getNavigationBarHeight(Context context) {
        int real = getRealScreenHeight(context);
        int usable = getScreenHeight(context);
        if (real <= usable) {
            return 0;
        }
        return systemDimen(context, "navigation_bar_height");
    }

    /** The candidate text size in pixels fitted to the screen: a sixteenth of its short side. */
    public static float getFitCandidateFontSize(Context context) {
        return getAbsScreenWidth(context) / 16f;
    }

    /**
     * The factor for candidate text in the current orientation: 1 in portrait; in landscape
     * the keys are lower, so the text shrinks by the short/long side ratio (not below 0.7).
     */
    public static float getCandidateTextRatio(Context context) {
        if (!PhoneInfoUtils.isLandscape(context)) {
            return 1f;
        }
        float ratio = getAbsScreenWidth(context) / (float) getAbsScreenHeight(context);
        return Math.max(0.7f, Math.min(1f, ratio));
    }

    private static float screenWidthInch(Context context) {
        DisplayMetrics dm = PhoneInfoUtils.getDisplayMetrics(context);
        float xdpi = dm.xdpi > 0 ? dm.xdpi : dm.densityDpi;
        return getScreenWidth(context) / xdpi;
    }

    /** The share of the screen width the one-hand keyboard takes (0.6 to 0.9). */
    public static float getInputLayoutWidthRatio(Context context) {
        float width = screenWidthInch(context);
        if (width <= 0) {
            return 0.9f;
        }
        return Math.max(0.6f, Math.min(0.9f, ONE_HAND_SPAN_INCH / width));
    }

    /** One-hand mode is offered in portrait when the screen is wider than a thumb reaches. */
    public static boolean isSupportSingleHand(Context context) {
        return !PhoneInfoUtils.isLandscape(context) && screenWidthInch(context) > ONE_HAND_SPAN_INCH;
    }

    /** Lays the activity out under the status and navigation bars, hiding them. */
    public static void setSystemUIFullScreen(Activity activity, View decorView) {
        if (decorView == null) {
            return;
        }
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
