/*
 * Reflective calls that ignore access modifiers. getAccessibleMethod looks up an exact signature
 * on the class and then on each superclass. invokeMethod and invokeConstructor instead take the
 * first declared member whose parameter count and types accept the runtime arguments, as judged by
 * matches. Every member found is made accessible before use, and primitive parameters are matched
 * through wrap, so an Integer argument fits an int parameter.
 */
package com.iflytek.greenplug.common.utils.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Finds and calls methods and constructors by name and arguments, whatever their access.
 */
public class MethodUtils {

    /**
     * The method with exactly these parameter types, declared by the class or one it extends;
     * null when there is none.
     */
    public static Method getAccessibleMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        Class<?> current = cls;
        while (current != null) {
            try {
                Method method = current.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                current = current.getSuperclass();
            }
        }
        // Returns null rather than throwing, unlike invokeMethod, so callers must check the
        // result.
        return null;
    }

    public static Object invokeMethod(Object target, String name, Object[] args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Class<?> current = target.getClass();
        while (current != null) {
            // When two overloads in one class both accept the arguments, the one taken depends on
            // the order getDeclaredMethods gives. A subclass's method is always found before a
            // same-named one further up.
            for (Method method : current.getDeclaredMethods()) {
                if (method.getName().equals(name) && matches(method.getParameterTypes(), args)) {
                    method.setAccessible(true);
                    // Method.invoke unboxes arguments for primitive parameters, and an exception
                    // thrown by the called method comes out wrapped in InvocationTargetException.
                    return method.invoke(target, args);
                }
            }
            current = current.getSuperclass();
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + name);
    }

    public static Object invokeConstructor(Class<?> cls, Object[] args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        // Only cls's own constructors are searched, since constructors are not inherited.
        for (Constructor<?> constructor : cls.getDeclaredConstructors()) {
            if (matches(constructor.getParameterTypes(), args)) {
                constructor.setAccessible(true);
                return constructor.newInstance(args);
            }
        }
        throw new NoSuchMethodException(cls.getName() + ".<init>");
    }

    private static boolean matches(Class<?>[] types, Object[] args) {
        // A null args array counts as no arguments, so it matches only a method or constructor
        // with no parameters.
        int count = args == null ? 0 : args.length;
        if (types.length != count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            Object arg = args[i];
            Class<?> type = wrap(types[i]);
            if (arg == null) {
                // A null argument fits any reference parameter but never a primitive one.
                if (types[i].isPrimitive()) {
                    return false;
                }
            } else if (!type.isInstance(arg)) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        }
        // Among parameter types, char is the only primitive left once the branches above have been
        // passed.
        return Character.class;
    }
}
