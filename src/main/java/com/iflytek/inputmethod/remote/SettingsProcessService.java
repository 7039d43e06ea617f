package com.iflytek.inputmethod.remote;

import com.iflytek.figi.servicebus.BaseBinderService;

/**
 * The bundle framework's binder service of the settings process.
 */
public class SettingsProcessService extends BaseBinderService {
}
