/*
 * Resets the saved theme after repeated crashes. accept agrees only when the count param is at
 * least 3, the exception type is not "1", the crashing process is this app's own package, and a
 * non-empty theme id other than one fixed id is stored. repair then clears the setting, logs the
 * old id with an operation code, and returns 1.
 */
package com.iflytek.inputmethod.depend.recovery;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Crash修复程序，换回默认主题
 */
public class ThemeRepairer implements CrashRepairer
{
    private Context mContext;

    public ThemeRepairer(Context context)
    {
        mContext = context;
    }

    @Override
    public int repair(int type, Map<String, String> params)
    {
        // 获取发生错误前的主题id，换为默认
        String theme = Settings.getString("theme_id");
        // The old id is read on the line above before it is cleared, so it can still go into the
        // log.
        Settings.setString("theme_id", null);
        Map<String, String> logs = new HashMap<String, String>();
        logs.put("opcode", "FT97002");
        logs.put("d_theme_id", theme);
        LogAgent.collectLog("oplog", "oplog_recovery", logs);
        return 1;
    }

    @Override
    public boolean accept(int type, Map<String, String> params)
    {
        String process = params.get("progressname");
        String exceptionType = params.get("type");
        // The checks run in order, and the first one that fails rejects the crash; the stored
        // theme is read only when all the earlier checks pass.
        if (ConvertUtils.getInt(params.get("count")) < 3)
        {
            return false;
        }
        // type为1的异常不修复
        else if ("1".equals(exceptionType))
        {
            return false;
        }
        else if (!mContext.getPackageName().equals(process))
        {
            return false;
        }
        else
        {
            String theme = Settings.getString("theme_id");
            return !TextUtils.isEmpty(theme) && !theme.equals("fb8f9b60-b83c-11e6-9598-0800200c9a66");
        }
    }
}
