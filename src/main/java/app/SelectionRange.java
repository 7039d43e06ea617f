/*
 * Holds a start and end pair, both -1 until assigned.
 */
package app;

public class SelectionRange {
    public int start;
    public int end;

    public SelectionRange() {
        this.start = -1;
        this.end = -1;
    }
}
