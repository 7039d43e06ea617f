/*
 * Service that inherits all its behaviour from BaseDegradeService, adding nothing.
 */
package com.iflytek.inputmethod.remote.config;

import com.iflytek.configdatalib.rpc.base.BaseDegradeService;

public class AssistDegradeService extends BaseDegradeService {

}
