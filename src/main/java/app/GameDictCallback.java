/*
 * Callback passed to GameDictManager.start that receives an integer status for the run.
 */
package app;

interface GameDictCallback {
    void onResult(int status);
}
