/*
 * Announcement hooks for a key's down, up, action and commit events.
 */
package app;

public interface  ThemeConfig
{
	void announceKeyDown(CellLabel key);
	void announceKeyUp(CellLabel key);
	void announceKeyAction(CellLabel key);
	void announceKeyCommit(CellLabel key);
}
