package com.iflytek.inputmethod.remote;

import com.iflytek.figi.servicebus.BaseBinderService;

/**
 * The bundle framework's binder service of the main process.
 */
public class MainProcessService extends BaseBinderService {
}
