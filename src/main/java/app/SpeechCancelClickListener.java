/*
 * Dialog button handler that turns space speech off through the popup's onSpeechCancelled,
 * whichever dialog or button reports the click.
 */
package app;

import android.content.DialogInterface;

/**
 * 关闭语音点击监听。 
 * Listener for the speech cancel button.
 */
class SpeechCancelClickListener implements DialogInterface.OnClickListener {
    final SpaceSpeechPopup popup;
    
    SpeechCancelClickListener(SpaceSpeechPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        popup.onSpeechCancelled();
    }

}
