package com.iflytek.inputmethod.blc.pb;

/**
 * Receiver of protobuf answers of the operation server: the error code, the decoded message
 * (a nano message, or a parsed entity), the request id and the request type.
 */
public interface OnPbResultListener {

    void onResult(int errorCode, Object result, long requestId, int requestType);
}
