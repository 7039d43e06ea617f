/*
 * Runnable that asks the holder's online source for expressions when one config value is nonzero,
 * and hands the reply to an UpdateCheckCallback tied to this task.
 */
package app;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;

class CheckExpUpdateRunnable implements Runnable {
    final CandidateSettingsHolder owner;

    CheckExpUpdateRunnable(CandidateSettingsHolder holder) {
        this.owner = holder;
    }

    @Override
    public void run() {
        // When the config value is zero, no request is made and the callback never runs.
        if (BlcConfig.getConfigValue("010085") != 0) {
            this.owner.onlineSource.requestExpressions(null, false, new UpdateCheckCallback(this));
        }
    }
}
