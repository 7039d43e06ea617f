/*
 * Caches TypedArrays of theme attributes per package, per style resource and per attribute array,
 * building each one from a context of that package on first request. init must run before
 * instance() returns anything; get holds the lock for the whole lookup and build, and
 * removePackage drops every entry of a package so the next get loads it again.
 */
package com.iflytek.greenplug.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.WeakHashMap;

/**
 * Caches the style attributes of other packages' themes (of installed plugins), as the window
 * manager does for activities.
 */
public class AttributeCache {

    private static final String TAG = "AttributeCache";
    private static AttributeCache sInstance;

    private final Context mContext;
    /**
     * A WeakHashMap: an entry can go once its key string is no longer strongly held elsewhere, and
     * get then builds it again.
     */
    private final WeakHashMap<String, Package> mPackages = new WeakHashMap<String, Package>();

    /**
     * The attributes of one theme: array holds their values.
     */
    public static final class Entry {
        public final Context context;
        public final TypedArray array;

        public Entry(Context context, TypedArray array) {
            this.context = context;
            this.array = array;
        }
    }

    private static final class Package {
        final Context context;
        /**
         * Keyed by style resource id, then by the styleable array itself; arrays hash by identity,
         * so only the same array instance hits the cache.
         */
        final SparseArray<HashMap<int[], Entry>> map = new SparseArray<HashMap<int[], Entry>>();

        Package(Context context) {
            this.context = context;
        }
    }

    private AttributeCache(Context context) {
        mContext = context;
    }

    public static synchronized void init(Context context) {
        if (sInstance == null) {
            // Only the first call takes effect; later calls keep the first context.
            sInstance = new AttributeCache(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    public static synchronized AttributeCache instance() {
        return sInstance;
    }

    public void removePackage(String packageName) {
        synchronized (this) {
            mPackages.remove(packageName);
        }
    }

    /**
     * The attributes of a theme of the package; null when the package or theme can't be read.
     */
    public Entry get(String packageName, int resId, int[] styleable) {
        synchronized (this) {
            Package pkg = mPackages.get(packageName);
            HashMap<int[], Entry> map = null;
            Entry entry;
            if (pkg != null) {
                map = pkg.map.get(resId);
                if (map != null) {
                    entry = map.get(styleable);
                    if (entry != null) {
                        return entry;
                    }
                }
            } else {
                Context context;
                try {
                    // Flags 0 give a plain context of the other package, whose resources resolve
                    // its theme; an unknown package returns null and caches nothing.
                    context = mContext.createPackageContext(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    DebugLog.w(TAG, "no package " + packageName);
                    return null;
                }
                pkg = new Package(context);
                mPackages.put(packageName, pkg);
            }
            if (map == null) {
                map = new HashMap<int[], Entry>();
                // Stored before the theme is built, so a missing style leaves an empty map and the
                // next get tries again.
                pkg.map.put(resId, map);
            }
            try {
                Resources.Theme theme = pkg.context.getResources().newTheme();
                // force true lets the style's values override any already set in the theme.
                theme.applyStyle(resId, true);
                entry = new Entry(pkg.context, theme.obtainStyledAttributes(styleable));
                map.put(styleable, entry);
            } catch (Resources.NotFoundException e) {
                return null;
            }
            return entry;
        }
    }
}
