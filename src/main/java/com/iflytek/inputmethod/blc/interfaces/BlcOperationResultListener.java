package com.iflytek.inputmethod.blc.interfaces;

import com.iflytek.inputmethod.blc.entity.BasicInfo;

/**
 * Receiver of the results of operation-server requests.
 */
public interface BlcOperationResultListener {

    void onResult(int errorCode, BasicInfo result, long requestId, int requestType);
}
