package app;

import com.iflytek.sdk.dbcache.annotation.Column;
import com.iflytek.sdk.dbcache.annotation.Table;

/**
 * An emoticon of the history (recently used) tab: its text, its kind (0 plain) and its place in
 * the list (sort index, lower first). The history store keeps these rows.
 */
@Table(name = "emoticon_history_table")
public class EmoticonItem extends SymbolData {

    @Column(name = "type")
    private int type;

    @Column(name = "sort_index")
    private int sortIndex;

    public EmoticonItem() {
        super();
    }

    public EmoticonItem(String content, int type) {
        super(content, 0);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }
}
