package app;

/**
 * The decode session the result handler follows: the sid and decode type of the last result it
 * took, and how many results it took in this session.
 */
final class EngineContext {

    int lastSid;
    int lastDecodeType;
    int resultCount;

    void onApplied(DecodeState state) {
        if (state.sid != lastSid) {
            lastSid = state.sid;
            resultCount = 0;
        }
        lastDecodeType = state.decodeType;
        resultCount++;
    }
}
