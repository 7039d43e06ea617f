/*
 * Extends the inherited MscErrorCode with recorder and recognition error constants and adds two
 * static tests that check a code against fixed sets of values.
 */
package com.iflytek.inputmethod.depend.input.asr;

import com.iflytek.msc.constants.MscErrorCode;

public class AsrErrorCode extends MscErrorCode {
    public static final int ASR_ERROR_NO_DATA1 = 801019;
    public static final int ASR_ERROR_NO_DATA2 = 801020;
    public static final int ASR_ERROR_NO_DATA3 = 801021;
    public static final int ASR_RETRY_NULL_ERROR = 801016;
    public static final int ASR_TIMEOUT_ERROR = 801013;
    public static final int OK = 0;
    public static final int RECORDER_CREATE_ERROR = 800001;
    public static final int RECORDER_GETDATA_ERROR = 801011;
    public static final int RECORDER_GETDATA_ERROR2 = 801017;
    public static final int RECORDER_PERMISSION_DENIED = 801015;
    public static final int RECORDER_START_ERROR = 801012;
    public static final int RECORDER_STATUS_ERROR = 801014;
    public static final int RETRY_GETDATA_ERROR = 801018;

    /**
     * True for exactly four literal codes, 800011, 800014, 800016 and 800017; none of them equals
     * a constant declared here, so any other code, including OK (0), gives false.
     */
    public static boolean isAitalkError(int errorCode) {
        return errorCode == 800011 || errorCode == 800014 || errorCode == 800016 || errorCode == 800017;
    }

    /**
     * True for 801010, RETRY_GETDATA_ERROR, the three ASR_ERROR_NO_DATA codes and 10118; for
     * example 801019 returns true, while ASR_RETRY_NULL_ERROR (801016) reaches the default branch
     * and returns false.
     */
    public static boolean isNoAsrDataErr(int errorCode) {
        boolean isNoData;
        switch(errorCode) {
            case 801010: 
            case 801018: 
            case 801019: 
            case 801020: 
            case 801021: 
            case 10118: {
                isNoData = true;
                break;
            }
            default: {
                isNoData = false;
            }
        }

        return isNoData;
    }
}
