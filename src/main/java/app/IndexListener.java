/*
 * Callback that receives the new value after an index changes.
 */
package app;

public interface IndexListener {
	public void onIndexChanged(int newIndex);
}
