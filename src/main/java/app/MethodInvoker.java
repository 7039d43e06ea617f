package app;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A hidden framework method found by reflection, called on a receiver.
 */
public class MethodInvoker {
    private final Method method;

    public MethodInvoker(Method method) {
        this.method = method;
        method.setAccessible(true);
    }

    public Object invoke(Object receiver, Object... args) throws InvocationTargetException, IllegalAccessException {
        return method.invoke(receiver, args);
    }
}
