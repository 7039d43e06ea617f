package app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.iflytek.common.util.log.Logging;

/**
 * 提权服务配置参数读取类
 */
public final class PermissionSettings {
    /** 实例 */
    private static PermissionSettings instance;
    
    /** 配置存储实例 */
    private SharedPreferences preferences;
    
    /** 上下文实例 */
    private Context context;
    
    /**
     * 
     * 获取实例
     * @param context
     * @return
     */
    public static PermissionSettings getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionSettings(context);
        }
        return instance;
    }
    
    /**
     * 私有构造函数
     * @param context 上下文
     */
    private PermissionSettings(Context context) {
        this.context = context;
        if (this.context != null) {
            preferences = context.getSharedPreferences(this.context.getApplicationContext().getPackageName() + "PERMISSIONSETTING",
                    Build.VERSION.SDK_INT > 11 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
        }
    }
    
    /**
     * 写入int类型配置
     * @param settingName 配置项名称
     * @param value 配置项值
     */
    public void setInt(String settingName, int value) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(settingName, value);
            editor.commit();
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.e("PermissionSettings", "setSetting(" + settingName + ", " + value + ")", e);
            }
        }
    }
    
    /**
     * 写入String类型配置
     * @param settingName 配置项名称
     * @param value 配置项值
     */
    public void setString(String settingName, String value) {
        if (null != value) {
            value = value.replace("\u0000", "");
        }
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(settingName, value);
            editor.commit();
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.e("PermissionSettings", "setSetting(" + settingName + ", " + value + ")", e);
            }
        }
    }
    
    /**
     * 获得int类型配置
     * @param settingName 配置项名称
     * @return
     */
    public int getInt(String settingName) {
        return getIntOrDefault(settingName, 0);
    }
    
    /**
     * 获得int类型配置
     * @param settingName 配置项名称
     * @param defaultValue 默认值
     * @return 配置项值，或者默认值
     */
    public int getIntOrDefault(String settingName, int defaultValue) {
        try {
            int value = preferences.getInt(settingName, defaultValue);
            return value;
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.e("PermissionSettings", "getSetting()", e);
            }
        }
        return defaultValue;
    }
}
