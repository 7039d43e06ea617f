/*
 * Notified after a picture is collected or removed, so a confirmation tip can be shown.
 */
package app;

public interface TipCallback {

    void onCollectSuccess();

    void onRemoveSuccess();
}
