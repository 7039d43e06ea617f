/*
 * Negative-button handler of the auto-send guide. It holds the arguments of the send that was
 * waiting, logs a dismissal with d_action 0, and then resumes that send through dispatchSend with
 * the same path, flag and callback.
 */
package app;

import android.content.DialogInterface;

class AutoSendGuideListener implements DialogInterface.OnClickListener {
    final String imagePath;
    final boolean autoSend;
    final ImageSendHelper owner;
    final ResultCallback5 callback;

    AutoSendGuideListener(ImageSendHelper owner, String imagePath, boolean autoSend, ResultCallback5 callback) {
        this.owner = owner;
        this.imagePath = imagePath;
        this.autoSend = autoSend;
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.owner.reportAction(false, false);
        this.owner.dispatchSend(this.imagePath, this.autoSend, this.callback);
    }
}
