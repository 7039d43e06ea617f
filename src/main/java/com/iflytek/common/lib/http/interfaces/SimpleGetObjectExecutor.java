package com.iflytek.common.lib.http.interfaces;

import java.io.InputStream;

/** Consumes the body of a GET (and its length), or hears of its failure. */
public interface SimpleGetObjectExecutor {

    void execute(InputStream inputStream, long length);

    void occurError(int errorCode, String errorMsg);
}
