/*
 * Callbacks for recognition events: the handler reports engine error codes, the engine's begin and
 * end times, and each ended session's results with its stop reason.
 */
package app;

public interface MscAsrListener {
	public abstract void onStart();
	public abstract void onResult(String text, String errorDetail);
	public abstract void onStop();
	public abstract void onError(int errorCode);
	public abstract boolean isReady();
	public abstract void onInfo(int begintime, int endtime);
	public abstract void onAudioData(byte[] data, boolean isEnd);
}
