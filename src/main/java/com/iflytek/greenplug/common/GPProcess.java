package com.iflytek.greenplug.common;

/**
 * A process that runs plugins, as the plugin manager reports it.
 */
public class GPProcess {

    private final String mProcessName;

    public GPProcess(String processName) {
        mProcessName = processName;
    }

    public String getProcessName() {
        return mProcessName;
    }

    @Override
    public String toString() {
        return "GPProcess{" + mProcessName + "}";
    }
}
