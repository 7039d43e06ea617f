package app;

import com.iflytek.sdk.dbcache.annotation.Column;
import com.iflytek.sdk.dbcache.annotation.Table;

/**
 * An emoticon shown on the online emoticon tab (tab mode 100): its text, its kind, and whether
 * the user has collected it (status 1) or not (status 0). The favourite store keeps these rows.
 */
@Table(name = "online_emoticon_table")
public class OnlineEmoticonRecord extends SymbolData {

    @Column(name = "type")
    private int type;

    /** 1 collected, 0 not collected. */
    @Column(name = "status")
    private int status;

    public OnlineEmoticonRecord() {
        super();
    }

    public OnlineEmoticonRecord(String content, int type) {
        super(content, 0);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
