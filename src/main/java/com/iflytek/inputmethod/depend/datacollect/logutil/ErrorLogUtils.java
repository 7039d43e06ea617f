/*
 * Builds an ErrorLog with module as its action, the details text and the error time. The app
 * version name is added only when a Context is given.
 */
package com.iflytek.inputmethod.depend.datacollect.logutil;

import android.content.Context;

import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.inputmethod.depend.datacollect.entity.ErrorLog;

/**
 * 错误日志的生成
 */
public class ErrorLogUtils {

    /**
     * @param module  出错的模块，作为日志的操作码
     * @param details 错误说明
     * @return 带当前时间和应用版本的错误日志
     */
    public static ErrorLog getErrorLog(Context context, String module, String details) {
        ErrorLog errorLog = new ErrorLog();
        errorLog.setAction(module);
        errorLog.setErrorDetails(details);
        errorLog.setErrorTime();
        // A null context still yields a usable log, just without a version.
        if (context != null) {
            errorLog.setVersion(PackageUtils.getMyVersionName(context));
        }
        return errorLog;
    }
}
