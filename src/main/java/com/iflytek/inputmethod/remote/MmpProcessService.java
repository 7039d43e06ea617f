package com.iflytek.inputmethod.remote;

import com.iflytek.figi.servicebus.BaseBinderService;

/**
 * The bundle framework's binder service of the mmp process.
 */
public class MmpProcessService extends BaseBinderService {
}
