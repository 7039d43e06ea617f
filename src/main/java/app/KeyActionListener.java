package app;

/**
 * Key operations addressed by position, by range or by label.
 */
public interface  KeyActionListener
{
	void setKeyMode(int mode);
	void setKeyRange(int start, int end);
	void setKeyEnabled(boolean enabled);
	int keyAt(int pos);
	void setKeyState(int pos, int state);
	boolean handleKey(CellLabel key, int mode);
	boolean handleLabel(CellLabel label);
	int keyCount();
	void resetKeys();
}
