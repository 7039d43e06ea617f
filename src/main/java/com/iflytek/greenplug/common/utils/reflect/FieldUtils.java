/*
 * Reflective field access: getField searches the class and then each superclass for a declared
 * field of that name and makes the first hit accessible. The read and write helpers pass that
 * field to Field.get or Field.set.
 */
package com.iflytek.greenplug.common.utils.reflect;

import java.lang.reflect.Field;

/**
 * Reads fields by name, whatever their access.
 */
public class FieldUtils {

    public static Field getField(Class<?> cls, String name) throws NoSuchFieldException {
        Class<?> current = cls;
        while (current != null) {
            try {
                Field field = current.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // Only declared fields are searched, so walking up the superclass chain is what
                // finds inherited private fields; fields of interfaces are never reached.
                current = current.getSuperclass();
            }
        }
        throw new NoSuchFieldException(cls.getName() + "." + name);
    }

    public static Object readStaticField(Class<?> cls, String name) throws NoSuchFieldException, IllegalAccessException {
        return getField(cls, name).get(null);
    }

    public static Object readField(Object target, String name) throws NoSuchFieldException, IllegalAccessException {
        return getField(target.getClass(), name).get(target);
    }

    public static void writeField(Object target, String name, Object value) throws NoSuchFieldException, IllegalAccessException {
        getField(target.getClass(), name).set(target, value);
    }
}
