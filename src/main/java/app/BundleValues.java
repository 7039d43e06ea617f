/*
 * Converts between loosely typed values and Bundle entries for the config protocol. Each to*
 * method passes null through and returns the value if it already has the exact boxed type.
 * Otherwise it throws ConfigCheckedException; no widening or parsing is done, so an Integer 5
 * requested as a Long fails. putValue writes one value into a Bundle under a key, choosing the
 * putter by the value's runtime type.
 */
package app;

import android.os.Bundle;

public final class BundleValues {
    public static Boolean toBoolean(Object obj) throws ConfigCheckedException {
        if (obj == null) {
            return null;
        }
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        // The message is the class name followed directly by the value, e.g. a Long 7 gives
        // "java.lang.Long7".
        throw new ConfigCheckedException(obj.getClass().getName() + obj);
    }

    public static Integer toInteger(Object obj) throws ConfigCheckedException {
        if (obj == null) {
            return null;
        }
        if (obj instanceof Integer) {
            return (Integer) obj;
        }
        throw new ConfigCheckedException(obj.getClass().getName() + obj);
    }

    public static Long toLong(Object obj) throws ConfigCheckedException {
        if (obj == null) {
            return null;
        }
        if (obj instanceof Long) {
            return (Long) obj;
        }
        throw new ConfigCheckedException(obj.getClass().getName() + obj);
    }

    public static String toStringValue(Object obj) throws ConfigCheckedException {
        if (obj == null) {
            return null;
        }
        if (obj instanceof String) {
            return (String) obj;
        }
        throw new ConfigCheckedException(obj.getClass().getName() + obj);
    }

    public static Float toFloat(Object obj) throws ConfigCheckedException {
        if (obj == null) {
            return null;
        }
        if (obj instanceof Float) {
            return (Float) obj;
        }
        throw new ConfigCheckedException(obj.getClass().getName() + obj);
    }

    /**
     * A null bundle is replaced by a new one, so callers can pass null to get a fresh single-entry
     * reply, as RemoteCallHandler does for "rv". A null value, or one of any other type, writes
     * nothing and leaves the bundle unchanged (empty if it was just created).
     */
    public static Bundle putValue(Bundle bundle, String str, Object obj) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (obj != null) {
            if (obj instanceof Boolean) {
                bundle.putBoolean(str, (Boolean) obj);
            } else if (obj instanceof Integer) {
                bundle.putInt(str, (Integer) obj);
            } else if (obj instanceof Long) {
                bundle.putLong(str, (Long) obj);
            } else if (obj instanceof Float) {
                bundle.putFloat(str, (Float) obj);
            } else if (obj instanceof String) {
                bundle.putString(str, (String) obj);
            }
        }
        return bundle;
    }
}
