/*
 * Adapter that lets SpeechHelper.resolveV3EngineOnAndroid6 read and write the offline-speech
 * enable flag kept in RunConfig, so engine resolution and the check that follows work on the same
 * global setting.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.speechdecode.SpeechHelper;

class OfflineSpeechCallback implements SpeechHelper.ResolveV3EngineOnAndroid6Callback{
    
    final OfflineSpeechTask task;

    OfflineSpeechCallback(OfflineSpeechTask offlineSpeechTask){
        task = offlineSpeechTask;
    }
    
    @Override
    public boolean isOfflineSpeechEnable() {
        return RunConfig.isOfflineSpeechEnable();
    }

    @Override
    public void setOfflineSpeechEnable(boolean offlineSpeechEnable) {
        RunConfig.setOfflineSpeechEnable(offlineSpeechEnable);
    }
}
