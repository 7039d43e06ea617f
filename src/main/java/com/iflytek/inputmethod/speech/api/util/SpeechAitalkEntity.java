/*
 * Keeps the selected offline engine type in a static field shared by all callers, and derives the
 * engine version and the library and resource paths from it through SpeechHelper. checkAitalkRes
 * sets that type first, then validates, copies and registers the library, so the path getters
 * follow the type it chose.
 */
package com.iflytek.inputmethod.speech.api.util;

import android.content.Context;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.input.speechdecode.SpeechHelper;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInput;

import java.io.File;

/**
 * 语音识别引擎实体.
 *
 */
public class SpeechAitalkEntity {
    /** 语音识别引擎类型 */
    private static int aitalkType;

    public static int getAitalkType() {
        return aitalkType;
    }

    public static void setAitalkType(int type) {
        SpeechAitalkEntity.aitalkType = type;
    }

    public static int getAitalkVer() {
        return SpeechHelper.getAitalkVer(getAitalkType());
    }

    public static String getDirAitalkSo() {
        return SpeechHelper.getDirAitalkSo(getAitalkType());
    }

    public static String getDirAitalkRes() {
        return SpeechHelper.getDirAitalkRes(getAitalkType());
    }

    public static String getDirLibAitalkSo() {
        return SpeechHelper.getDirLibAitalkSo(getAitalkType());
    }

    public static int checkAitalkRes(Context context, AsrInput asrInput, boolean bCheckSoMd5) {
        // This must come first, because every path below is derived from the type stored here.
        setAitalkType(SpeechHelper.checkAitalkType());

        File checkResFile = new File(getDirAitalkRes());
        File checkSoFile = new File(getDirAitalkSo());
        // Missing engine files or a null input object return 800016, the same code that every
        // failure below returns.
        if (null == asrInput || !checkResFile.exists() || !checkSoFile.exists()) {
            return 800016;
        }

        int authErrCode = 800016;
        //拷贝文件并更新鉴权信息
        String des_filepath = context.getFilesDir() + getDirLibAitalkSo();
        File libso = new File(des_filepath);

        // When bCheckSoMd5 is false the digest check is skipped and the library is copied straight
        // away.
        if (!bCheckSoMd5 || EngineUtils.checkSoFileMd5(getDirAitalkSo(), EngineUtils.AITALK_ENGINE_MD5)) {
            if (FileUtils.copyFile(getDirAitalkSo(), des_filepath, true)) {
                authErrCode = asrInput.checkAitalkResource(getDirAitalkRes(), getAitalkVer(), getAitalkType());
                // If the engine reports 800016 or the copied library is gone, the copy is deleted
                // and the result is forced to 800016.
                if (authErrCode == 800016 || !libso.exists()) {
                    libso.delete();
                    authErrCode = 800016;
                }
            } else {
                libso.delete();
            }
        } else {
            libso.delete();
        }

        return authErrCode;
    }
}
