/*
 * Stores a download's state as one row of the "download_task" table through the dbcache column
 * annotations, with its fields copied from a DownloadInfo. The extra bundle has no column of its
 * own. It is kept as JSON in "extra_new", serialized when set and parsed again lazily on the first
 * getExtraBundle call. The other getters return the stored columns as they are.
 */
package app;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadInfo;
import com.iflytek.sdk.dbcache.annotation.Column;
import com.iflytek.sdk.dbcache.annotation.Table;
import com.iflytek.sdk.dbcache.core.CacheSupport;

@Table(name = "download_task")
public class DownloadTask extends CacheSupport {
    public DownloadTask() {
    }

    /**
     * This field has no column and is not stored directly; extraJson is what gets persisted, and
     * the two are kept in step by setExtraBundle.
     */
    protected DownloadExtraBundle extraBundle;
    @Column(name = "extra_new")
    protected String extraJson;
    /**
     * A task created with the no-argument constructor reports -1 until something assigns a value.
     */
    @Column(name = "error_code")
    protected int errorCode = -1;
    @Column(name = "type")
    protected int type;
    @Column(name = "title")
    protected String title;
    @Column(name = "url")
    protected String url;
    @Column(name = "file_path")
    protected String filePath;
    @Column(name = "file_name")
    protected String fileName;
    @Column(name = "specified_path")
    protected String specifiedPath;

    @Column(name = "desc")
    protected String desc;
    @Column(name = "mime_type")
    protected String mimeType;
    @Column(name = "status")
    protected int status;
    @Column(name = "total_length")
    protected long totalLength;
    @Column(name = "current_length")
    protected long currentLength;
    @Column(name = "etag")
    protected String etag;
    @Column(name = "retry_cnt")
    protected int retryCount;
    @Column(name = "additional_info")
    protected String additionalInfo;
    @Column(name = "last_download")
    protected long lastDownload;
    @Column(name = "flag")
    protected int flag;

    public DownloadTask(DownloadInfo downloadInfo) {
        // The inherited mDbId field takes the download's id.
        this.mDbId = downloadInfo.getId();
        this.type = downloadInfo.getType();
        this.title = downloadInfo.getTitle();
        this.url = downloadInfo.getUrl();
        this.filePath = downloadInfo.getFilePath();
        this.fileName = downloadInfo.getFileName();
        this.specifiedPath = downloadInfo.getSpecifiedPath();
        this.specifiedPath = downloadInfo.getSpecifiedPath();
        this.desc = downloadInfo.getDesc();
        this.mimeType = downloadInfo.getMimeType();
        this.status = downloadInfo.getStatus();
        this.totalLength = downloadInfo.getTotleBytes();
        this.currentLength = downloadInfo.getCurrentBytes();
        this.errorCode = downloadInfo.getErrorCode();
        this.etag = downloadInfo.getETag();
        this.retryCount = downloadInfo.getRetryCnt();
        // The "additional_info" column holds the redirect URL, not a free-form note.
        this.additionalInfo = downloadInfo.getRedirectUrl();
        this.lastDownload = downloadInfo.getLastDownloadTime();
        this.flag = downloadInfo.getFlag();
        // Serializes the extra at once so that extraJson is up to date before the row is saved.
        setExtraBundle(downloadInfo.getExtra());
    }

    public long getCurrentLength() {return currentLength;}

    public int getErrorCode() {return errorCode;}

    public String getEtag() {
        return etag;
    }

    public String getFilePath() {return filePath;}

    public String getFileName(){
        return fileName;
    }

    public String getDesc(){
        return desc;
    }

    public String getSpecifiedPath() {return specifiedPath;}

    public void setSpecifiedPath(String specifiedPath) {this.specifiedPath = specifiedPath;}

    public String getMimeType() {return mimeType;}

    public int getRetryCount() {return retryCount;}

    public int getStatus() {return status;}

    public long getTotalLength() {return totalLength;}

    public int getType() {return type;}

    public String getUrl() {return url;}

    public String getTitle() {
        return title;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public int getFlag() {
        return flag;
    }

    public long getLastDownload() {
        return lastDownload;
    }

    /**
     * After loading, only extraJson is filled in, so the bundle is rebuilt on first access. With
     * no JSON it stays null and parsing is attempted again on each call.
     */
    public DownloadExtraBundle getExtraBundle() {
        if(extraBundle == null){
            parseExtraJson(extraJson);
        }
        return extraBundle;
    }

    /**
     * A null string gives a null bundle rather than an empty one.
     */
    private void parseExtraJson(String json){
        if (json == null) {
            extraBundle = null;
        } else {
            extraBundle = new DownloadExtraBundle();
            extraBundle.fromJson(json);
        }
    }

    private String toExtraJson(){
        return extraBundle == null ? null : extraBundle.toJson().toString();
    }

    /**
     * Setting null clears both the bundle and its JSON column.
     */
    public void setExtraBundle(DownloadExtraBundle data) {
        this.extraBundle = data;
        this.extraJson = toExtraJson();
    }
}
