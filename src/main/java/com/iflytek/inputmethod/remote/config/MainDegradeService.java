package com.iflytek.inputmethod.remote.config;

import com.iflytek.configdatalib.rpc.base.BaseDegradeService;

/**
 * 主进程降级操作
 */
public class MainDegradeService extends BaseDegradeService {
}
