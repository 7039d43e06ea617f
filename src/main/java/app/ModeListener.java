/*
 * Receives OR-ed masks of changed keys; onSubModeChanged fires before onModeChanged.
 */
package app;

public interface ModeListener {
    void onModeChanged(int changeType);

    void onSubModeChanged(int modeType);
}
