package com.iflytek.greenplug.client.hook.handle;

public class IActivityManagerHookHandle {
}
