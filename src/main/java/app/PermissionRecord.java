/*
 * Plain data holder for one row of the permission table, with a getter and setter per column.
 * PermissionDatabase fills it from a cursor and turns it back into ContentValues under the same
 * column names.
 */
package app;

/**
 * 提权本地存储数据实体
 */
public class PermissionRecord {
    /** 权限应用id */
    private String appId;
    
    /** 应用名称 */
    private String appName;
    
    /** 包名 */
    private String packageName;
    
    /** 版本信息 */
    private String version;
    
    /** 优先级 */
    private int priority;
    
    /** 提权详细信息 */
    private String info;
    
    /**
     * Stored in the appkey column, which updatePermission uses to find the row to change.
     */
    private String appKey;
    
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        // The only numeric column; fromCursor reads it with getInt, while every other field is
        // read as a string.
        this.priority = priority;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
