/*
 * Plain holder for one suggestion entry: word, type, source, link URL, count, action, subtitle and
 * timestamp, each set and read through accessors without any checks. Fields keep Java defaults,
 * null or 0, until set; type has a setter but no getter.
 */
package app;

public class SmartSugData {

    private String word;
    private int type;
    private String source;
    private String linkUrl;
    private int count;
    private String action;
    private String subtitle;
    private long timestamp;

    public void setWord(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getSource() {
        return source;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getCount() {
        return count;
    }

    public String getAction() {
        return action;
    }

    public void setSubtitle(String info) {
        this.subtitle = info;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

}
