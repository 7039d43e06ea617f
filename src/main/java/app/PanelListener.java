/*
 * The single callback fired by HcrGuidePanel's buttons; the like and known buttons both call
 * onReset.
 */
package app;

public interface PanelListener {
	void onReset();
}
