package app;

/**
 * Which path last refreshed the cached decode result, with the candidate counts it saw; read
 * when a bad candidate position is reported.
 */
final class DecodeStats {

    static volatile int lastEntry;
    static volatile int lastOperation;
    static volatile int lastDecodeCounts;
    static volatile int lastCandidateCounts;
    static volatile int lastMoreCandidateCounts;

    private DecodeStats() {
    }

    static String describe() {
        return "entry:" + lastEntry + ",operation:" + lastOperation
                + ",decode:" + counts(lastDecodeCounts)
                + ",candidate:" + counts(lastCandidateCounts)
                + ",more:" + counts(lastMoreCandidateCounts);
    }

    private static String counts(int packed) {
        return (packed >>> 16) + "/" + (packed & 0xFFFF);
    }
}
