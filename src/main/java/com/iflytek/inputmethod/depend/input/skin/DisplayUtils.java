package com.iflytek.inputmethod.depend.input.skin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

/**
 * Sizes of the screen and of the system bars, and the sizes of the keyboard that follow from
 * them.
 */
public final class DisplayUtils {

    /** Candidate text height as a part of the short screen side. */
    private static final float CANDIDATE_FONT_RATIO = 0.045f;

    private DisplayUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** Screen width in the current orientation (px). */
    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /** Screen height in the current orientation (px). */
    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** The short side of the screen, whatever the orientation. */
    public static int getAbsScreenWidth(Context context) {
        DisplayMetrics m = metrics(context);
        return Math.min(m.widthPixels, m.heightPixels);
    }

    /** The long side of the screen, whatever the orientation. */
    public static int getAbsScreenHeight(Context context) {
        DisplayMetrics m = metrics(context);
        return Math.max(m.widthPixels, m.heightPixels);
    }

    /** The full height of the display, system bars included. */
    public static int getRealScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return getScreenHeight(context);
        }
        Display d = wm.getDefaultDisplay();
        Point p = new Point();
        d.getRealSize(p);
        return p.y;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    private static int systemDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** One-hand layouts are offered on phones wide enough to need them (not on tablets). */
    public static boolean isSupportSingleHand(Context context) {
        Configuration c = context.getResources().getConfiguration();
        return c.smallestScreenWidthDp >= 360 && c.smallestScreenWidthDp < 600;
    }

    /** The candidate text size (px) that fits the screen. */
    public static float getFitCandidateFontSize(Context context) {
        return getAbsScreenWidth(context) * CANDIDATE_FONT_RATIO;
    }

    /** Candidate text size relative to the fitting one: 1 on phones, smaller on tablets. */
    public static float getCandidateTextRatio(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 0.8f : 1.0f;
    }

    /**
     * The part of the width the keys keep in the one-hand and both-hands styles (HandSwitchLayout);
     * the rest holds the hand switch keys.
     */
    public static float getInputLayoutWidthRatio(Context context) {
        Configuration c = context.getResources().getConfiguration();
        if (c.smallestScreenWidthDp >= 600 && c.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 0.75f;
        }
        return 0.8f;
    }

    /** Hides the system bars over the activity. */
    public static void setSystemUIFullScreen(Activity activity, View decorView) {
        if (decorView != null) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
