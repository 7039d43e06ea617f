package app;

import java.util.Arrays;

/**
 * The handwriting points written so far, as x,y pairs; (-1, -1) ends a stroke.
 */
public class CandidateEntry {

    private int[] points = new int[256];
    private int count;

    public void addPoint(int x, int y) {
        if ((count + 1) * 2 > points.length) {
            points = Arrays.copyOf(points, points.length * 2);
        }
        points[count * 2] = x;
        points[count * 2 + 1] = y;
        count++;
    }

    /** The x,y pairs; only the first getPointCount() pairs are valid. */
    public int[] getPoints() {
        return points;
    }

    public int getPointCount() {
        return count;
    }

    public boolean isEmpty() {
        return count == 0;
    }

    public void clear() {
        count = 0;
    }

    /** A copy of the valid pairs. */
    public int[] toArray() {
        return Arrays.copyOf(points, count * 2);
    }
}
