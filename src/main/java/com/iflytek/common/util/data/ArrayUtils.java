/*
 * Null and empty are treated alike: each check is true for a null reference and for a collection
 * or array with no elements.
 */
package com.iflytek.common.util.data;

import java.util.Collection;

/** Emptiness checks of collections and arrays. */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
