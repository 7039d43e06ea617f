/*
 * Row entity for a bundle-update table, mapped column by column through the dbcache annotations
 * and read or written through plain accessors. equals and hashCode use the same six fields:
 * package name, version, download URL, show type, up type and path. Two records that differ only
 * in description, file size, backup URL or file check therefore compare equal and hash alike.
 * toString prints only the package, version and URL.
 */
package app;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.sdk.dbcache.annotation.Column;
import com.iflytek.sdk.dbcache.annotation.Table;
import com.iflytek.sdk.dbcache.core.CacheSupport;

@Table(name = "bundle_update_table")
public class BundleUpdateInfo extends CacheSupport {

    /**
     * package_name and version are the only columns declared non-nullable.
     */
    @Column(name = "package_name",nullable = false)
    private String packageName;
    @Column(name = "version",nullable = false)
    private int version;
    @Column(name = "download_url")
    private String downloadUrl;
    /**
     * showType has no accessor here, yet it still takes part in equals and hashCode.
     */
    @Column(name = "show_type")
    private int showType;
    @Column(name = "up_desc")
    private String upDesc;
    @Column(name = "file_size")
    private String fileSize;
    @Column(name = "up_type")
    private int upType;
    @Column(name = "path")
    private String path;
    @Column(name = "backup_download_url")
    private String backupDownloadUrl;
    @Column(name = "file_check")
    private String fileCheck;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getBackupDownloadUrl() {
        return backupDownloadUrl;
    }

    public String getUpDesc() {
        return upDesc;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public int getUpType() {
        return upType;
    }

    public void setUpType(int upType) {
        this.upType = upType;
    }

    public void setFileCheck(String fileCheck) {
        this.fileCheck = fileCheck;
    }

    public String getFileCheck() {
        return fileCheck;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int hashCode() {
        // Chains the six compared fields with a multiplier of 31, and a null string contributes 0.
        // Example: null package, version 2 and every other field zero or null gives 2, then 62,
        // 1922, 59582 and finally 1847042.
        int result = packageName != null ? packageName.hashCode() : 0;
        result = 31 * result + version;
        result = 31 * result + (downloadUrl != null ? downloadUrl.hashCode() : 0);
        result = 31 * result + showType;
        result = 31 * result + upType;
        result = 31 * result + (path != null ? path.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument, or any object that is not a BundleUpdateInfo, stays false. Subclass
        // instances pass the instanceof check.
        boolean isEquals = false;

        if (null != o) {
            if (o instanceof BundleUpdateInfo) {
                BundleUpdateInfo ui = (BundleUpdateInfo) o;
                // String fields are compared through StringUtils.isEquals and int fields with ==.
                // Any single mismatch short-circuits to false.
                isEquals = StringUtils.isEquals(packageName, ui.packageName)
                    && (version == ui.version)
                    && StringUtils.isEquals(downloadUrl, ui.downloadUrl)
                    && (showType == ui.showType)
                    && (upType == ui.upType)
                    && StringUtils.isEquals(path, ui.path);
            }
        }

        return isEquals;
    }

    @Override
    public String toString() {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("packageName = " + packageName + ",");
        strBuf.append("version = " + version + ",");
        strBuf.append("url = " + downloadUrl);
        return strBuf.toString();
    }
}
