/*
 * Runs one alarm tick of periodic checks: each check goes to the owner's checkAndRunTimedTask with
 * this tick's alarm time and the matching last-run time from AssistSettings. Server config values
 * from BlcConfig decide which checks take part, and 110112 chooses between a single HCI check and
 * the full set of content checks. Three request flags on the owner are raised first and later gate
 * the search-config, bundle and app-update blocks. Those blocks may skip the timed check and call
 * handleAlarm directly.
 */
package app;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;

class AlarmCheckTask implements Runnable {

    final AssistHandler owner;
    final long alarmTime;

    AlarmCheckTask(AssistHandler owner, long alarmTime) {
        this.owner = owner;
        this.alarmTime = alarmTime;
    }

    @Override
    public void run() {
        // Raised before any check runs, because the three blocks at the end each test one of these
        // flags.
        owner.searchConfigRequested = true;
        owner.bundleRequested = true;
        owner.appUpInfoRequested = true;

        // When 110112 is 1, only the HCI check runs and the whole content list below is skipped
        // for this tick. The trailing blocks run either way.
        if (BlcConfig.getConfigValue("110112") == 1) {
            owner.checkAndRunTimedTask("BlcAlarmManager.getHci", alarmTime,
                    AssistSettings.getLastCheckHciTime(), 1, false);
        } else {
            // 热词检测
            if (owner.assistCallback != null && BlcConfig.getConfigValue("010025") == 1) {
                // Hotword and skin checks also need a callback on the owner. The Aitalk, plugin,
                // district, game list and ad word checks further down run on every tick of this
                // branch.
                owner.checkAndRunTimedTask("BlcAlarmManager.getHotword", alarmTime,
                        AssistSettings.getLastCheckNewHotwordTime(), 1,
                        false);
            }
            // 皮肤检测
            if (owner.assistCallback != null && BlcConfig.getConfigValue("010028") == 1) {
                owner.checkAndRunTimedTask("BlcAlarmManager.getSkin", alarmTime,
                        AssistSettings.getLastCheckNewSkinTime(), 13,
                        false);
            }
            // Aitalk
            owner.checkAndRunTimedTask("BlcAlarmManager.getAitalk", alarmTime,
                    AssistSettings.getLastCheckNewAitalkTime(), 13,
                    false);
            // AI 引擎
            if (BlcConfig.getConfigValue("010098") == 1) {
                owner.checkAndRunTimedTask("BlcAlarmManager.getAIEngine", alarmTime,
                        AssistSettings.getLastCheckAiEngineTime(), 3,
                        false);
            }
            // RNN
            if (BlcConfig.getConfigValue("010040") == 1) {
                owner.checkAndRunTimedTask("BlcAlarmManager.getRnnEngine", alarmTime,
                        AssistSettings.getLastCheckRnnEngineTime(),
                        13, false);
            }
            // 插件
            owner.checkAndRunTimedTask("BlcAlarmManager.getPlugin", alarmTime,
                    AssistSettings.getLastCheckNewPluginTime(), 13,
                    false);
            // 权限配置文件更新
            if (BlcConfig.getConfigValue("110049") == 1) {
                owner.checkAndRunTimedTask("getPermissions", alarmTime,
                        AssistSettings.getLastUpdatePermissionTime(),
                        13, false);
            }
            // 行政区域字典文件更新
            owner.checkAndRunTimedTask("BlcAlarmManager.getDistrictDict", alarmTime,
                    AssistSettings.getLastGetDistrictDictTime(), 3,
                    false);
            // 获取游戏列表
            owner.checkAndRunTimedTask("BlcAlarmManager.getGameList", alarmTime,
                    AssistSettings.getLastGetGameListTime(), 13,
                    false);
            // 获取候选词广告
            owner.checkAndRunTimedTask("BlcAlarmManager.getCandidateAdWord", alarmTime,
                    AssistSettings.getLastGetCandidateAdWordTime(), 1,
                    false);
            //日志配置文件更新
            owner.imeLogger.checkUpdateLogConfig();
        }

        // 配置更新
        if (owner.searchConfigRequested
                && ((BlcConfig.getConfigValue("110078") == 1
                            && BlcConfig.getConfigValue("110087") == 1)
                        || (BlcConfig.getConfigValue("010042") == 1))) {
            // 配置更新
            int fixedTime = BlcConfig.getConfigValue("110149");
            // A 110149 value from 1 to 23 sends the search config request straight through
            // handleAlarm. Any other value, such as 0 or 24, falls back to the timed check.
            if (fixedTime >= 1 && fixedTime < 24) {
                owner.handleAlarm("BlcAlarmManager.getSearchConfig");
            } else {
                owner.checkAndRunTimedTask("BlcAlarmManager.getSearchConfig", alarmTime,
                        AssistSettings.getLastGetSearchConfigYuYinCaiDanTime(),
                        1, false);
            }
        }

        // bundle配置更新
        if (owner.bundleRequested) {
            // Values above 13 are replaced by 1 before being passed on: 20 becomes 1, 5 stays 5,
            // and 0 or negative values pass through unchanged.
            int frquency = BlcConfig.getConfigValue("110110");
            owner.checkAndRunTimedTask("BlcAlarmManager.getBundle", alarmTime,
                    AssistSettings.getLastGetBundleTime(),
                    (frquency > 13
                            ? 1
                            : frquency),
                    false);
        }

        // This is the reverse of the search config rule: 110147 at 24 or more uses the timed
        // check, while anything lower, including 0 and negative values, calls handleAlarm
        // directly.
        if (owner.appUpInfoRequested && owner.shouldRequestAppUpInfo(alarmTime)) {
            int fixedTime = BlcConfig.getConfigValue("110147");
            if (fixedTime >= 24) {
                owner.checkAndRunTimedTask("BlcAlarmManager.getAppUpInfo", alarmTime,
                        AssistSettings.getLastGetAppUpInfoTime(), 1,
                        false);
            } else {
                owner.handleAlarm("BlcAlarmManager.getAppUpInfo");
            }
        }
    }
}
