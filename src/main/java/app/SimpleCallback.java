/*
 * A single notification with no argument and no result, as passed to SkinPluginBridge.setCallback.
 */
package app;

public interface SimpleCallback {
    void onCallback();
}
