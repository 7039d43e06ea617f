/*
 * Installs a skin plugin from a file, reports its status and releases it, with notifications going
 * to a SimpleCallback.
 */
package app;

public interface SkinPluginBridge {
    void setCallback(SimpleCallback callback);
    PluginStatus getStatus();
    void install(String filePath, String callback, String ownerName);
    void release();
}
