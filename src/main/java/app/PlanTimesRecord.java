package app;

/**
 * When a plan's top window last showed for a keyword, and how it ended: type 1 when the user
 * closed it, 0 when it was only shown.
 */
public class PlanTimesRecord {
    private final int type;
    private final long time;

    public PlanTimesRecord(int type, long time) {
        this.type = type;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }
}
