package app;

import com.iflytek.sdk.dbcache.annotation.Column;
import com.iflytek.sdk.dbcache.annotation.Table;
import com.iflytek.sdk.dbcache.core.CacheSupport;

/**
 * One email domain the user typed after '@', with how often it was typed (table email_suffix).
 */
@Table(name = "email_suffix", maxCount = 50)
public class EmailSuffixRecord extends CacheSupport {

    @Column(name = "suffix")
    String suffix;

    @Column(name = "use_count")
    int useCount;

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }
}
