package com.iflytek.common.lib.http.core;

/** Why a request failed: an error code, the HTTP status when there was one, and details. */
public class HttpError {

    /** The connection failed or broke off (no HTTP status). */
    public static final int ERROR_NETWORK = 801700;
    /** The server answered with a status that is not a success. */
    public static final int ERROR_STATUS = 801702;
    /** No answer within the request's timeout. */
    public static final int ERROR_TIMEOUT = 801705;
    /** The request could not be built (bad url, body could not be read). */
    public static final int ERROR_REQUEST = 801703;

    private final int mErrorCode;
    private final int mStatusCode;
    private final String mMessage;
    private final String mUrl;
    private final String mHeaders;
    private final String mDetail;
    private final String mExtras;

    public HttpError(int errorCode, int statusCode, String message, String url, String headers, String detail,
            String extras) {
        mErrorCode = errorCode;
        mStatusCode = statusCode;
        mMessage = message;
        mUrl = url;
        mHeaders = headers;
        mDetail = detail;
        mExtras = extras;
    }

    /** 1: the network failed; 2: the server answered with an error status; 3: a local step failed. */
    public int getType() {
        if (mErrorCode == ERROR_STATUS) {
            return 2;
        }
        if (mErrorCode == ERROR_NETWORK || mErrorCode == ERROR_TIMEOUT) {
            return 1;
        }
        return 3;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /** The HTTP status, or -1 when no answer came. */
    public int getStatusCode() {
        return mStatusCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getUrl() {
        return mUrl;
    }

    /** The response headers as "name: value" lines, or null. */
    public String getHeaders() {
        return mHeaders;
    }

    /** The server address the request went to, or null. */
    public String getDetail() {
        return mDetail;
    }

    public String getExtras() {
        return mExtras;
    }

    @Override
    public String toString() {
        return "HttpError{" + mErrorCode + ", status " + mStatusCode + ", " + mMessage + ", " + mUrl + "}";
    }
}
