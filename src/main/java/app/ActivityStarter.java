/*
 * A common shape for objects that hold one framework activity start and perform it on demand,
 * returning its result.
 */
package app;

import android.app.Instrumentation;

import java.lang.reflect.InvocationTargetException;

public interface ActivityStarter {
  Instrumentation.ActivityResult getResult() throws InvocationTargetException, IllegalAccessException;
}
