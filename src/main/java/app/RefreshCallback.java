/*
 * Declares one callback, onRefresh, that takes no arguments.
 */
package app;

public interface RefreshCallback {
	public void onRefresh();
}
