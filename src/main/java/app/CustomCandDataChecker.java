/*
 * Reports data readiness and per-plugin enablement to the candidate manager.
 */
package app;

public interface CustomCandDataChecker {
    boolean isDataReady();

    boolean isPluginEnabled(String str);
}
