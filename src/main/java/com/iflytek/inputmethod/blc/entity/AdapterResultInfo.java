/*
 * Holds the server's adapter answer as plain fields. Each field stays null until its setter runs;
 * setters store the reference they are given, and getters return that same reference, so the lists
 * are shared with whoever set them.
 */
package com.iflytek.inputmethod.blc.entity;

import java.util.List;
import java.util.Map;

/**
 * The server's adapter answer: the caller to use, adapter and control parameters, and the configured string URLs.
 */
public class AdapterResultInfo extends BasicInfo {

    private String mCaller;
    private List<Map<String, String>> mAdapterParams;
    /**
     * Values here are Integer objects and may be null, so unboxing one needs a null check.
     */
    private List<Map<String, Integer>> mCtrlParams;
    private List<Map<String, String>> mStringUrls;

    public AdapterResultInfo() {
    }

    public String getCaller() {
        return mCaller;
    }

    public void setCaller(String caller) {
        mCaller = caller;
    }

    public List<Map<String, String>> getAdapterParams() {
        return mAdapterParams;
    }

    public void setAdapterParams(List<Map<String, String>> adapterParams) {
        mAdapterParams = adapterParams;
    }

    public List<Map<String, Integer>> getCtrlParams() {
        return mCtrlParams;
    }

    public void setCtrlParams(List<Map<String, Integer>> ctrlParams) {
        mCtrlParams = ctrlParams;
    }

    public List<Map<String, String>> getStringUrls() {
        return mStringUrls;
    }

    public void setStringUrls(List<Map<String, String>> stringUrls) {
        mStringUrls = stringUrls;
    }
}
