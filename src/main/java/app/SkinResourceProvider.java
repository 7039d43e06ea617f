/*
 * Resolves resource paths by KeyInfo kind, and reports a version and whether each feature is
 * enabled.
 */
package app;

public interface SkinResourceProvider {
    String getResourcePath(KeyInfo keyInfo, boolean flag, int i);
    int getVersion();
    boolean isFeatureEnabled(int i);
}
