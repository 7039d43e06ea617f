/*
 * Gathers device facts for callers that need screen sizes, build values, maker checks, keyboard
 * state, home apps and the front activity. Screen-size queries go through getDisplayMetrics, which
 * reads the default display and falls back to the resources' metrics. Maker checks compare a
 * lower-cased substring of Build.MANUFACTURER. Front-task checks ask ActivityManager for a single
 * task and turn runtime failures into false or null. The two motion-splitting methods differ only
 * in depth: one walks the whole view tree, the other touches a single group.
 */
package com.iflytek.common.util.system;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.iflytek.common.util.io.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Device facts: screen sizes, build values, maker checks, hardware keyboard, home apps. */
public final class PhoneInfoUtils {

    private PhoneInfoUtils() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        // A fresh object is filled each call, so callers may change it freely. setTo copies the
        // fields rather than sharing the resources' own instance.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // When the window service or its display is missing, the metrics come from the context's
        // resources instead.
        if (wm != null && wm.getDefaultDisplay() != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        } else {
            dm.setTo(context.getResources().getDisplayMetrics());
        }
        return dm;
    }

    /** Width of the screen as it is turned now. */
    public static int getScreenWidth(Context context) {
        // Swaps with getScreenHeight when the device is rotated.
        return getDisplayMetrics(context).widthPixels;
    }

    /** Height of the screen as it is turned now. */
    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /** The shorter side: the width in portrait, whatever the orientation. */
    public static int getAbsScreenWidth(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        // Independent of rotation. A 1080x2340 screen held in landscape reports width 2340 and
        // height 1080, and the min is 1080.
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    /** The longer side: the height in portrait, whatever the orientation. */
    public static int getAbsScreenHeight(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    /** Puts the current width and height into out[0] and out[1]. */
    public static void getScreenResolution(Context context, int[] out) {
        DisplayMetrics dm = getDisplayMetrics(context);
        // An array that is null or shorter than 2 is left untouched, and nothing is reported back.
        if (out != null && out.length >= 2) {
            out[0] = dm.widthPixels;
            out[1] = dm.heightPixels;
        }
    }

    /** Width and height of the screen in inches. */
    public static double[] calculateDeviceSize(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        // A non-positive physical dpi falls back to densityDpi. For example, 1080 px / 400 xdpi =
        // 2.7 inches wide.
        double xdpi = dm.xdpi > 0 ? dm.xdpi : dm.densityDpi;
        double ydpi = dm.ydpi > 0 ? dm.ydpi : dm.densityDpi;
        return new double[] {dm.widthPixels / xdpi, dm.heightPixels / ydpi};
    }

    public static boolean isLandscape(Context context) {
        // Square or undefined orientations count as not landscape.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean hasHardKeyboard(Configuration config) {
        // A keyboard must both exist and be exposed. A keyboard that is present but hidden gives
        // false.
        return config != null && config.keyboard != Configuration.KEYBOARD_NOKEYS
                && config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
    }

    public static boolean hasHardKeyboard(Context context) {
        return hasHardKeyboard(context.getResources().getConfiguration());
    }

    public static int getTelephoneSDKVersionInt() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isUnderKitKat() {
        // True only below API 19.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    public static String getTelephoneRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getTelephoneModel() {
        return Build.MODEL;
    }

    public static String getTelephoneManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    public static String getRom() {
        return Build.DISPLAY;
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNo() {
        return Build.SERIAL;
    }

    /** The CID of the internal MMC card, or null when it can't be read. */
    public static String getMmcCid() {
        String cid = FileUtils.readStringFromFile("/sys/block/mmcblk0/device/cid");
        // Trimming removes the trailing newline that a sysfs read carries.
        return cid == null ? null : cid.trim();
    }

    /** A android.os.Build field by name ("MODEL", "PRODUCT"...), "" when absent. */
    public static String GetBuildParams(String name) {
        try {
            // Reads a public static field of Build by reflection. Non-string values go through
            // String.valueOf, so "TIME" gives the number as text, and an array field gives the
            // array's default string, not its elements. Any failure, including an unknown or null
            // name, gives "".
            Object value = Build.class.getField(name).get(null);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static boolean makerIs(String name) {
        // Substring match on the lower-cased maker, so "HUAWEI" and "Huawei Technologies" both
        // match. A null maker gives false.
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains(name);
    }

    public static boolean isHuawei() {
        return makerIs("huawei");
    }

    public static boolean isXiaomi() {
        return makerIs("xiaomi");
    }

    public static boolean isMoto() {
        return makerIs("motorola");
    }

    public static boolean isLGH968() {
        // Upper-casing first lets "lg-h968" match too.
        return Build.MODEL != null && Build.MODEL.toUpperCase(Locale.ROOT).contains("LG-H968");
    }

    /** A Meizu M9. */
    public static boolean isM9(Context context) {
        // The model must equal "M9" exactly after trimming, ignoring case, and the maker must
        // contain "meizu".
        return Build.MODEL != null && Build.MODEL.trim().equalsIgnoreCase("M9") && makerIs("meizu");
    }

    /** Packages of the launcher (home) apps. */
    public static List<String> getHomes(Context context) {
        List<String> homes = new ArrayList<String>();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY keeps only activities that can answer an implicit HOME intent.
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (infos != null) {
            for (ResolveInfo info : infos) {
                // A package with several home activities is listed once, in the order the query
                // returned it.
                if (info.activityInfo != null && !homes.contains(info.activityInfo.packageName)) {
                    homes.add(info.activityInfo.packageName);
                }
            }
        }
        return homes;
    }

    /** The front task of this app shows the activity whose class name ends with the given name. */
    @SuppressWarnings("deprecation")
    public static boolean isActivityRunFront(Context context, String activityName) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the single front task is asked for.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks == null || tasks.isEmpty()) {
                return false;
            }
            ComponentName top = tasks.get(0).topActivity;
            // endsWith means "MainActivity" matches "com.x.MainActivity" and also
            // "com.x.OtherMainActivity".
            return top != null && top.getClassName().endsWith(activityName);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Sets motion event splitting on the group and on every group inside it. */
    public static void dispatchSetMotionEventSplittingEnabled(ViewGroup group, boolean enabled) {
        if (group == null) {
            return;
        }
        // The group is set before its children, and the walk goes depth-first. Views that are not
        // groups are skipped.
        group.setMotionEventSplittingEnabled(enabled);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                dispatchSetMotionEventSplittingEnabled((ViewGroup) child, enabled);
            }
        }
    }

    /**
     * Only this group is changed. Nested groups keep their own setting.
     */
    public static void setMotionEventSplittingEnabled(ViewGroup group, boolean enabled) {
        if (group != null) {
            group.setMotionEventSplittingEnabled(enabled);
        }
    }
}
