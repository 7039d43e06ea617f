/*
 * Start, stop and reset hooks with empty bodies, so a subclass overrides only the ones it needs.
 */
package app;

public class SkinBaseListener {

	public void onStart() {}

	public void onStop() {}

	public void onReset() {}
}
