package app;

/**
 * One choice reported by a decoder: the candidate, the text to commit, where it came from and
 * how much composing text stays. Instances are pooled; the receiver recycles them.
 */
final class ChooseInfo {

    private static final int POOL_SIZE = 8;
    private static final ChooseInfo[] POOL = new ChooseInfo[POOL_SIZE];
    private static int poolCount;

    int candidatePos;
    String text;
    String info;
    int extra;
    boolean flag;

    private ChooseInfo() {
    }

    static ChooseInfo obtain(int candidatePos, String text, String info, int extra, boolean flag) {
        ChooseInfo ci = null;
        synchronized (POOL) {
            if (poolCount > 0) {
                ci = POOL[--poolCount];
                POOL[poolCount] = null;
            }
        }
        if (ci == null) {
            ci = new ChooseInfo();
        }
        ci.candidatePos = candidatePos;
        ci.text = text;
        ci.info = info;
        ci.extra = extra;
        ci.flag = flag;
        return ci;
    }

    void recycle() {
        text = null;
        info = null;
        synchronized (POOL) {
            if (poolCount < POOL_SIZE) {
                POOL[poolCount++] = this;
            }
        }
    }
}
