/*
 * Holds one entry's text, index, DrawableSpec source, timestamp, selection flag and a list of
 * SegmentItem parts, plus a version that only isLegacy reads.
 */
package app;

import java.util.ArrayList;

public class SkinColorInfo {

    private String text;
    private float version;
    private ArrayList<SegmentItem> segments;
    private int index;
    private DrawableSpec source;
    private long timestamp;
    private boolean selected;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public void setVersion(float version) {
        this.version = version;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }

    public void setSource(DrawableSpec source) {
        this.source = source;
    }

    public DrawableSpec getSource() {
        return this.source;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    /**
     * The list is created on the first call, so getSegments returns null until a segment is added.
     */
    public void addSegment(SegmentItem segment) {
        if (segments == null) {
            segments = new ArrayList<SegmentItem>();
        }
        segments.add(segment);
    }

    public ArrayList<SegmentItem> getSegments() {
        return segments;
    }

    /**
     * Versions below 2.0 count as legacy: 1.5 returns true, while 2.0 and above return false. The
     * default of 0 also counts as legacy.
     */
    public boolean isLegacy() {
        return this.version < 2.0f;
    }
}
