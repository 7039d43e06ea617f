/*
 * Holds stateless static helpers: null-or-empty tests, a case-insensitive lookup that Generator
 * uses to see which columns a table already has, capitalizing, and gathering the instance fields
 * of a class with all its superclasses.
 */
package com.iflytek.sdk.dbcache.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Small helpers of the cache framework. */
public final class BaseUtils {

    private BaseUtils() {
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /** The text with its first letter in upper case: "int" gives "Int". */
    public static String capitalize(String text) {
        // Null and empty text come back unchanged instead of failing on charAt(0).
        if (text == null || text.length() == 0) {
            return text;
        }
        // A single letter works too: substring(1) is then empty, so "a" gives "A".
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    public static boolean containsIgnoreCases(List<String> list, String value) {
        // A null list or value counts as not found instead of throwing.
        if (list == null || value == null) {
            return false;
        }
        for (String s : list) {
            if (value.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    /** The instance fields of the class and of its superclasses, the superclasses' first. */
    public static List<Field> getAllFields(Class<?> cls) {
        List<Class<?>> chain = new ArrayList<Class<?>>();
        // Inserting each class at index 0 puts the root first: for C extends B extends A the chain
        // ends as A, B, C. Object is left out.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                // Static fields and synthetic ones, such as the outer-instance reference of an
                // inner class, are skipped.
                if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                    fields.add(f);
                }
            }
        }
        return fields;
    }
}
