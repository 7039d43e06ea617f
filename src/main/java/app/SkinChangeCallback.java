/*
 * Skin change events: start, skin loaded, end and reset, plus changes of size and of the id array.
 */
package app;

public interface SkinChangeCallback {

	public void onStart();
	public void onSkinLoaded();
	public void onEnd();
	public void onReset();

	public void onSizeChanged(int width, int height);

	public void onIdsChanged(int[] ids);
}
