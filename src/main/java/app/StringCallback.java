/*
 * Declares a callback that receives a single string.
 */
package app;

public interface StringCallback {
    void onString(String text);
}
