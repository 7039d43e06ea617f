package app;

/**
 * Where the VAD found speech in the audio of a session, in bytes, and how the speech ended.
 */
public class VadInfo {
    public final int startPos;
    public final int endPos;
    public final int voicePos;
    public final int endType;

    public VadInfo(int startPos, int endPos, int voicePos, int endType) {
        this.startPos = startPos;
        this.endPos = endPos;
        this.voicePos = voicePos;
        this.endType = endType;
    }
}
