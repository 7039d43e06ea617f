/*
 * Database row for one clip: the text, declared unique, and a time value. The table "clips" is
 * declared to the cache framework with a maximum count of 100 and a delete count of 1.
 */
package app;

import com.iflytek.sdk.dbcache.annotation.Column;
import com.iflytek.sdk.dbcache.annotation.Table;
import com.iflytek.sdk.dbcache.core.CacheSupport;

@Table(name = "clips", delCount = 1, maxCount = 100)
public class ClipBoardEntity extends CacheSupport
{
    @Column(name  = "text",unique = true)
    private String text;
    @Column(name = "time")
    private long time;
    
    public String getText()
    {
        return text;
    }
    public void setText(String text)
    {
        this.text = text;
    }
    public long getTime()
    {
        return time;
    }
    public void setTime(long time)
    {
        this.time = time;
    }
}
