/*
 * Bridges settings events to BusinessHub: a changed key stamps the settings update time and tells
 * the hub's settings listeners, a removal is ignored, and an error becomes an ErrorLog under the
 * tag "settings" sent through the hub's log collector.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.entity.ErrorLog;
import com.iflytek.inputmethod.depend.datacollect.logutil.ErrorLogUtils;

import java.util.List;

class SettingsChangeListener2 implements Settings.OnOutSettingsListener {
    final BusinessHub owner;

    SettingsChangeListener2(BusinessHub owner) {
        this.owner = owner;
    }
    @Override
    public void onConfigChange(String key, List<String> value) {
        RunConfig.setSettingsUpdateTime(System.currentTimeMillis());
        owner.notifySettingsChanged();
    }

    @Override
    public void onConfigRemove(String key, List<String> value) {
    }

    @Override
    public void onConfigError(String key, String error) {
        ErrorLog errorLog = ErrorLogUtils.getErrorLog(owner.context, "settings", error);
        owner.logCollector.collectErrorLog(errorLog);
    }
}
