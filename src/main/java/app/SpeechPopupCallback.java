/*
 * Notified by PopupDismissListener each time the space speech window closes.
 */
package app;

public interface SpeechPopupCallback {

    void onPopupDismissed();

}
