package app;

import java.util.ArrayList;

/**
 * What carousel.ini says about the changing background of the candidate bar: its images
 * (segments) in order, the image shown when none applies, how they change (index: 0 every
 * interval, 1 by weekday), the interval in minutes, whether the user may change the interval,
 * and the theme folder the images are under.
 */
public class SegmentInfo {

    private float version;
    private final ArrayList<SegmentItem> segments = new ArrayList<SegmentItem>();
    private DrawableSpec source;
    private int index;
    private long timestamp;
    private boolean selected;
    private String text;

    public float getVersion() {
        return version;
    }

    public void setVersion(float version) {
        this.version = version;
    }

    public void addSegment(SegmentItem segment) {
        if (segment != null) {
            segments.add(segment);
        }
    }

    public ArrayList<SegmentItem> getSegments() {
        return segments;
    }

    /** The image shown when no segment applies. */
    public DrawableSpec getSource() {
        return source;
    }

    public void setSource(DrawableSpec source) {
        this.source = source;
    }

    /** How the images change: 0 every interval, 1 by weekday. */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** The interval between images, in minutes. */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** Whether the user may change the interval. */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The theme folder the carousel images are under. */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
