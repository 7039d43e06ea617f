/*
 * Reports the result of collecting one picture, identified by its id.
 */
package app;

public interface CollectCallback2 {
    public void onCollectSuccess(String id);
    public void onCollectFailed(String id);
}
