package com.iflytek.greenplug.server.am;

public class ProcessStubBindingManager {
}
