/*
 * Completion listener for plugin deletions requested by broadcast; success does nothing.
 */
package app;

import com.iflytek.inputmethod.depend.gp.GpProcessListener;

class UninstallNoopListener implements GpProcessListener {
    final ReceiverManager owner;

    UninstallNoopListener(ReceiverManager owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskSuccess() {
    }
}
