/*
 * Represents one symbol as content text plus an integer offset, mapped by the dbcache Table and
 * Column annotations to all_symbol_table. parseSymbol splits a raw string using
 * ShareAppItem.SYMBOL_PATTERN, and getSymbolText returns that string or rebuilds it. compareSymbol
 * orders entries by count, then by update time, then by content.
 */
package app;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.sdk.dbcache.annotation.Column;
import com.iflytek.sdk.dbcache.annotation.Table;
import com.iflytek.sdk.dbcache.core.CacheSupport;

@Table(name = "all_symbol_table", maxCount = 80, delCount = 20)
public class SymbolData extends CacheSupport implements Comparable{
    @Column(name = "data_content", unique = true, nullable = true)
    private String content;
    
    /**排序辅助 计数*/
    @Column(name = "count")
    private int count;
    
    /**记录更新时间*/
    @Column(name = "update_time", nullable = true)
    protected long updateTime;
    
    /**符号偏移量*/
    @Column(name = "offset")
    private int offset;
    
    /**原始符号字符串*/
    private String rawSymbol;

    @Override
    public int compareTo(Object o) {
        return compareSymbol((SymbolData)o);
    }
    
    public SymbolData() {
        rawSymbol = null;
        content = null;
        offset = 0;
    }
    
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    
    public void incrementCount(){
        count++;
    }
    
    public int getCount(){
        return count;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || (o instanceof SymbolData)==false || content==null  ) {
            return false;
        } else {
            return StringUtils.isEquals(content, ((SymbolData)o).content) && ((SymbolData)o).offset==offset;
        }
    }

    @Override
    public int hashCode() {
        return content.hashCode() | offset;
    }
    
    public SymbolData(String content,int offset){
        this.content = content;
        this.offset = offset;
    }
    
    /**
     * 构造函数，解析候选格式
     * @param symbol
     *              符号字符字符串
     */
    public SymbolData(String symbol) {
        parseSymbol(symbol);
    }

    public void parseSymbol(String symbol){
        // Keeping the raw string lets getSymbolText return it exactly. For example it returns
        // abc\+12, where rebuilding from content and offset would give abc\12.
        this.rawSymbol = symbol;
        // Example: abc\+12 gives content abc and offset 12, and abc\-2 gives offset -2. Both abc
        // and null keep the whole string as content, with offset 0. Digits too long for an int
        // fail to parse and leave the offset at 0.
        if (!(symbol == null || symbol.lastIndexOf("\\") == -1 || !ShareAppItem.SYMBOL_PATTERN.matcher(symbol).matches())) {
            int idx = symbol.lastIndexOf("\\");
            content = symbol.substring(0, idx);
            String strOffset = symbol.substring(idx + 1, symbol.length());
            int intOffset = 0;
            try {
                strOffset = strOffset.replace("+", "");
                intOffset = Integer.valueOf(strOffset);
            } catch (NumberFormatException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("SymbolData",
                            "parseSymbol NumberFormatException", e);
                }
            }
            offset = intOffset;
        } else {
            content = symbol;
            offset = 0;
        }
    }

    public String getSymbolText(){
        if(rawSymbol!=null){
            return rawSymbol;
        }
        String symbol;
        // With no raw string, content x and offset 5 give x\5, and offset 0 gives just x.
        if(offset!=0){
            symbol = content + "\\" + String.valueOf(offset);
        } else {
            symbol = content;
        }        
        
        return symbol;
    }

    public String getContent() {
        return content;
    }
    
    public int getOffset(){
        return offset;
    }
    
    public int compareSymbol(SymbolData symbol){
        // An ascending sort puts the higher count first, then the later update time, then content
        // in String order. A null argument returns 1. Example: if this has count 3 and the other
        // has count 5, the result is 1, so the other sorts first.
        if (symbol == null
                || symbol.getCount() > this.getCount()) {
            return 1;
        } else if(symbol.getCount() < this.getCount()) {// 点击次数少的放在底部
            return -1;
        } else if (symbol.getUpdateTime() > this.getUpdateTime()) {
            // 次数相等，最后更新时间晚的放在头部
            return 1;
        } else if (symbol.getUpdateTime() < this.getUpdateTime()) {
            // 次数相等，更新时间晚的放在头部
            return -1;
        }else{
            return this.getContent().compareTo(symbol.getContent());
        }
    }
    
}
