/*
 * Defines the entry point an app supplies so the SDK can apply the app's own statistics settings
 * while it starts up.
 */
package com.iflytek.statssdk.interfaces;

import android.content.Context;

/**
 * 应用提供的统计配置（清单 meta-data "LogConfiguration" 给出实现类名），初始化时调用
 */
public interface ILogConfig {

    void initConfig(Context context, ILogConfiguration configuration);
}
