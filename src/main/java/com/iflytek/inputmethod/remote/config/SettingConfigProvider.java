/*
 * Content provider that inherits all its behaviour from BaseDataContentProvider unchanged.
 */
package com.iflytek.inputmethod.remote.config;

import com.iflytek.configdatalib.rpc.base.BaseDataContentProvider;

public class SettingConfigProvider extends BaseDataContentProvider {

}
