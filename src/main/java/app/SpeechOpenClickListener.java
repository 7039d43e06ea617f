/*
 * Dialog button handler that turns space speech on through the popup's onSpeechEnabled, whichever
 * dialog or button reports the click.
 */
package app;

import android.content.DialogInterface;

/**
 * 开启语音点击监听。
 * Listener for the speech open button.
 */
class SpeechOpenClickListener implements DialogInterface.OnClickListener {

    final SpaceSpeechPopup popup;

    SpeechOpenClickListener(SpaceSpeechPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        popup.onSpeechEnabled();
    }

}
