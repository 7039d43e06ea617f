/*
 * Loads a GameNameRes from a path, read from assets or the file system.
 */
package app;

public interface GameNameResLoader {

    GameNameRes load(String path, boolean isInAssets);
}
