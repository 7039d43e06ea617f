package app;

import com.iflytek.sdk.dbcache.annotation.Table;

/**
 * An emoticon committed from the emoticon panel, with its caret offset, how often and when it was
 * last used (the recent tab, mode 0, lists the most used first). Kept by ExpressionDataSource2.
 */
@Table(name = "emoticon_recent_table", maxCount = 40, delCount = 10)
public class EmoticonUseRecord extends SymbolData {

    public EmoticonUseRecord() {
        super();
    }

    public EmoticonUseRecord(String content, int offset) {
        super(content, offset);
    }
}
