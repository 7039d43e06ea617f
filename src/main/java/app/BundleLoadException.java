/*
 * Gathers the exceptions from a series of bundle class lookups and shows them as their stack
 * traces.
 */
package app;

import android.util.Log;

import java.util.ArrayList;

/**
 * 异常类，对多个可能发生的异常进行包含
 */

public class BundleLoadException extends ClassNotFoundException {
  private ArrayList<Exception> exceptions = new ArrayList<>();

  public BundleLoadException(String name) {
    super(name);
  }

  public void addException(Exception exception) {
    exceptions.add(exception);
  }

  @Override
  public String toString() {
    // Prints each stored stack trace followed by a newline. The constructor message is left out,
    // and the result is empty when nothing was added.
    StringBuilder sb = new StringBuilder();
    for (Exception exception : exceptions) {
      sb.append(Log.getStackTraceString(exception));
      sb.append("\n");
    }
    return sb.toString();
  }
}
