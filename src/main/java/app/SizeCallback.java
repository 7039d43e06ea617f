/*
 * Receives a writing area, two key rectangles, and touch events with a position and an action.
 */
package app;

public interface  SizeCallback
{
	void setWritingArea(int left, int top, int right, int bottom);
	void setKeyPositions(int x1, int y1, int w1, int h1,
		int x2, int y2, int w2, int h2);
	boolean onTouch(int x, int y, int action);
}
