/*
 * Holds two fixed cphrase.ini file paths under the external storage directory, built once when the
 * class loads.
 */
package app;

import android.os.Environment;

import com.iflytek.common.util.data.StringUtils;

/**
 * 自定义词库路径
 */
public class CustomPhrasePaths {
    public static final String IFLY_PHRASE_PATH = StringUtils.connectString(Environment.getExternalStorageDirectory().getPath(), "/IFlyIME/phrase/cphrase.ini");
    public static final String BAIDU_PHRASE_PATH = StringUtils.connectString(Environment.getExternalStorageDirectory().getPath(), "/baidu/ime/cphrase.ini");
}
