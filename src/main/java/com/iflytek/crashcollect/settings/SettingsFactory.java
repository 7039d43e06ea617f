/*
 * Builds a Settings2 for a given store name; each call returns a new SettingsImpl.
 */
package com.iflytek.crashcollect.settings;

import android.content.Context;

/**
 *存储管理工厂,提供获取存储管理类服务
 *
 */
public final class SettingsFactory {

    public static Settings2 create(Context c, String spname) {
        return new SettingsImpl(c, spname);
    }
}
