/*
 * Checks a native engine library file against a fixed list of accepted MD5 digests; checkSoFileMd5
 * hashes the file and passes the comparison to checkSoMD5.
 */
package com.iflytek.inputmethod.speech.api.util;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.Md5Utils;

import java.io.File;

/**
 * 引擎工具类.
 *
 */
public class EngineUtils {
    private static final String TAG = EngineUtils.class.getSimpleName();

    /**
     * Accepted hex digests for the engine library; SpeechAitalkEntity passes this list when it
     * validates the library before copying it.
     */
    public static final String[] AITALK_ENGINE_MD5 = {"5E4CF455DF32479AA1A8B142349D4241",
                                                       "6D34BC4581795824F2E1822729057B13",
                                                       "97B966BB1E967569AE3C55E85D84964C",
                                                       "6C9E0217ADC48959AE9551AAE99A9D0A",
                                                       "78AB95E052A4E09718B344A070D84F25",
                                                       "AB92123F05C599A192F3D10DFEC5BCB5"
                                                       , "56FBB23D968E8FBA5D2D81EB61E80FF1"
                                                        };

    public static boolean checkSoFileMd5(String sofile, String[] checkMd5) {
        // An empty path or an empty list fails at once, without reading the file.
        if (TextUtils.isEmpty(sofile) || null == checkMd5 || checkMd5.length == 0) {
            return false;
        }

        String md5 = Md5Utils.md5EncodeFile(new File(sofile));
        // An empty or null digest is logged as a hashing failure and yields false.
        if (!TextUtils.isEmpty(md5)) {
            boolean responsedMD5 = checkSoMD5(md5, checkMd5);
            if (!responsedMD5 && Logging.isDebugLogging()) {
                Logging.d(TAG, sofile + " invalid md5: " + md5);
            }
            return responsedMD5;
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, sofile + " generate md5 fail!!");
            }
        }

        return false;
    }

    public static boolean checkSoMD5(String md5, String[] appmd5) {
        if (TextUtils.isEmpty(md5) || null == appmd5 || appmd5.length == 0) {
            return false;
        }

        // Linear, case-insensitive scan, so uppercase and lowercase hex digests both match; the
        // first hit returns true and no hit returns false.
        for (String item : appmd5) {
            if (md5.equalsIgnoreCase(item)) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, " valid md5: " + md5);
                }
                return true;
            }
        }

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, " invalid md5: " + md5);
        }
        return false;
    }
}
