/*
 * Two methods: submit an extras map with a force flag, and ask whether collection is on.
 */
package com.iflytek.inputmethod.depend.datacollect;

import java.util.Map;

/**
 * 新用户相关日志
 */
public interface NewUserLogger {

    void collectNewUserLog(Map<String,String> extras,boolean isForce);

    boolean isCollectNewUserLog();
}
