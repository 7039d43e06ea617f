/*
 * Mutable record of one failed request, filled by setters and read by getters with no checks. The
 * numeric fields stay 0 and the operation info null until set.
 */
package com.iflytek.inputmethod.blc.entity;

/**
 * A failed HTTP request to report: its id, type, error code and the operation info sent.
 */
public class HttpRequestInfo {

    /**
     * A long, so request ids beyond the int range fit.
     */
    private long mRequestId;
    private int mRequestType;
    private int mErrorCode;
    private String mOperationInfo;

    public HttpRequestInfo() {
    }

    public long getRequestId() {
        return mRequestId;
    }

    public void setRequestId(long requestId) {
        mRequestId = requestId;
    }

    public int getRequestType() {
        return mRequestType;
    }

    public void setRequestType(int requestType) {
        mRequestType = requestType;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getOperationInfo() {
        return mOperationInfo;
    }

    public void setOperationInfo(String operationInfo) {
        mOperationInfo = operationInfo;
    }
}
