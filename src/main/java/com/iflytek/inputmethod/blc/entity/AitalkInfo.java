package com.iflytek.inputmethod.blc.entity;

/**
 * An offline-speech resource update offered by the server: its version and description.
 */
public class AitalkInfo {

    private Integer mVersionCode;
    private String mUpdateDesc;

    public AitalkInfo() {
    }

    public Integer getVersionCode() {
        return mVersionCode;
    }

    public void setVersionCode(Integer versionCode) {
        mVersionCode = versionCode;
    }

    public String getUpdateDesc() {
        return mUpdateDesc;
    }

    public void setUpdateDesc(String updateDesc) {
        mUpdateDesc = updateDesc;
    }
}
