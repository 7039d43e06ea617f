package com.iflytek.inputmethod.remote.assist;

import com.iflytek.figi.servicebus.BaseBinderService;

/**
 * The bundle framework's binder service of the assist process; FlyApp keeps it running by binding
 * it, and LogAgent gets the assist binder from it (call "getService").
 */
public class AssistAppService extends BaseBinderService {
}
