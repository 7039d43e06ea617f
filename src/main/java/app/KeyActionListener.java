package app;

/**
 * Hears the key actions of the input views: a key's action (code, parameter and data in a
 * CellLabel), presses and releases with their position, and reads of the input state. The
 * keyboard, candidate bar, popups and panels send to it; MenuStateController handles them.
 */
public interface  KeyActionListener
{
	/** Handles the action of a key; true when it was handled. */
	boolean onKeyAction(CellLabel key);
	void onKeyDown(int primaryCode, int displayX);
	void onKeyUp(int primaryCode);
	/** The value of an input state group (see AnimationDrawableSource). */
	int queryState(int taskType);
	/** Which of a multi-tap key's characters is shown now (0 the first). */
	int getCandidateIndex();
	void logFeatureUse();
	void onDictStatusChange(boolean isActive);
	void onSelectionChange(int start, int end);

	// the same action under the names the senders use

	default boolean sendLabel(CellLabel label) {
		return onKeyAction(label);
	}

	default boolean sendKey(CellLabel label) {
		return onKeyAction(label);
	}
}
