/*
 * Holds named integer values with start and end times; the fields are set directly within the
 * package, and only the values and times have getters.
 */
package app;

public class FrameTimings {

    String name;
    String[] names;
    String label;
    int[] values;

    long startTime;
    long endTime;

    public int[] getValues() {
        return values;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

}
