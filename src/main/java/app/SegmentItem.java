/*
 * Holds a label and text with a DrawableSpec source; instances are collected into SkinColorInfo
 * through addSegment.
 */
package app;

public class SegmentItem {
    private String label;
    private String text;
    private DrawableSpec source;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public DrawableSpec getSource() {
        return source;
    }

    public void setSource(DrawableSpec source) {
        this.source = source;
    }
}
