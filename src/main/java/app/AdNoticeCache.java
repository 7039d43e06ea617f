/*
 * Persists display state for one notice as a row of the key_ad_notice_table cache table, with each
 * field mapped to a column by @Column. The full constructor starts a record with no shows and no
 * recorded show time. Callers then raise the count with incrementShowCount and stamp
 * setLastShowTime after each display, and may replace the local resource path with
 * setResourcePath. Only the count, the last-show time and the resource path can change after
 * construction.
 */
package app;

import com.iflytek.sdk.dbcache.annotation.Column;
import com.iflytek.sdk.dbcache.annotation.Table;
import com.iflytek.sdk.dbcache.core.CacheSupport;

/**
 * The annotation gives maxCount 100 and delCount 50; how rows are pruned against these numbers is
 * decided by the dbcache library.
 */
@Table(name = "key_ad_notice_table", maxCount = 100, delCount = 50)
public class AdNoticeCache extends CacheSupport
{
    /**
     * Marked nullable = false, so a record must carry an id before it is stored; the no-argument
     * constructor leaves it null.
     */
    @Column(name = "notice_id", nullable = false)
    private String noticeId;

    /** 最大显示次数 **/
    @Column(name = "max_show_count")
    private int maxShowCount;

    /** 当前已显示次数 **/
    @Column(name = "current_show_count")
    private int currentShowCount;

    /*** 显示间隔 **/
    @Column(name = "show_interval")
    private int showInterval;

    /** 资源地址 **/
    @Column(name = "resource_url")
    private String resourceUrl;

    /** 资源本地存放路径 **/
    @Column(name = "resource_path")
    private String resourcePath;

    /** 最近显示时间 **/
    @Column(name = "last_show_time")
    private long lastShowTime;

    /**
     * Leaves every field at its Java default: null strings and zero counts and times.
     */
    public AdNoticeCache(){

    }

    public AdNoticeCache(String oid
    , int maxShowCount /** 最大显示次数 **/
    , int showInterval /** 显示间隔 **/
    , String resourceUrl /** 资源地址 **/
    , String resourcePath) /** 资源存放本地地址 **/
    {
        this.noticeId = oid;
        this.maxShowCount = maxShowCount;
        // A new record starts with no shows and a zero last-show time.
        this.currentShowCount = 0;
        this.showInterval = showInterval;
        this.resourceUrl = resourceUrl;
        this.resourcePath = resourcePath;
        this.lastShowTime = 0;
    }

    public String getNoticeId()
    {
        return noticeId;
    }

    public int getMaxShowCount()
    {
        return maxShowCount;
    }

    public int getCurrentShowCount()
    {
        return currentShowCount;
    }

    /**
     * Adds one per call with no upper bound; nothing here compares the count against maxShowCount.
     */
    public void incrementShowCount()
    {
        ++this.currentShowCount;
    }

    public int getShowInterval()
    {
        return showInterval;
    }

    public String getResourceUrl()
    {
        return resourceUrl;
    }

    public void setResourcePath(String resourcePath)
    {
        this.resourcePath = resourcePath;
    }

    public String getResourcePath()
    {
        return resourcePath;
    }

    public void setLastShowTime(long lastShowTime)
    {
        this.lastShowTime = lastShowTime;
    }

    public long getLastShowTime()
    {
        return lastShowTime;
    }

    /**
     * Prints the id and the counters only; the resource URL and path are left out of the text.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("[id:")
          .append(noticeId)
          .append(", maxShowCount:")
          .append(maxShowCount)
          .append(", currentShowCount:")
          .append(currentShowCount)
          .append(", showInterval:")
          .append(showInterval)
          .append(", lastShowTime:")
          .append(lastShowTime)
          .append("]");
        return sb.toString();
    }
}
