/*
 * Collect status of each item: stable, in flight, or failed.
 */
package app;

public enum CollectState {
    NET,
    LOCAL,
    COLLECTING,
    COLLECT_FAILED,
    REMOVING,
    REMOVING_FAILED,

}
