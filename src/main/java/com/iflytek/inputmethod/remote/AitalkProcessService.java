package com.iflytek.inputmethod.remote;

import com.iflytek.figi.servicebus.BaseBinderService;

/**
 * The bundle framework's binder service of the aitalk process.
 */
public class AitalkProcessService extends BaseBinderService {
}
