/*
 * Lets the caller set visibility, style, candidate index and animation. It answers queries about
 * full-screen mode, orientation, size and layout state.
 */
package app;

public interface SkinStateCallback {

	void setVisible(boolean isVisible);

	void setStyle(int style);

	void setCandidateIndex(int candidateIndex);

	void setAnimating(boolean isAnimating);

	boolean isFullScreen();

	boolean isLandscape();

	int getWidth();

	int getHeight();

	int getLayoutState();
}
