/*
 * Holds one StateColorInfo for each of five positions: start, end, top, bottom and center. It is a
 * plain data holder, and each field starts null until its setter is called. Values are stored by
 * reference, with no checks or defaults.
 */
package app;

public class EdgeValues {
	private StateColorInfo startValue;
	private StateColorInfo endValue;
	private StateColorInfo topValue;
	private StateColorInfo bottomValue;
	private StateColorInfo centerValue;
	
	public StateColorInfo getStartValue() {
		return startValue;
	}
	public void setStartValue(StateColorInfo startValue) {
		this.startValue = startValue;
	}
	public StateColorInfo getEndValue() {
		return endValue;
	}
	public void setEndValue(StateColorInfo endValue) {
		this.endValue = endValue;
	}
	public StateColorInfo getTopValue() {
		return topValue;
	}
	public void setTopValue(StateColorInfo topValue) {
		this.topValue = topValue;
	}
	public StateColorInfo getBottomValue() {
		return bottomValue;
	}
	public void setBottomValue(StateColorInfo bottomValue) {
		this.bottomValue = bottomValue;
	}
	public StateColorInfo getCenterValue() {
		return centerValue;
	}
	public void setCenterValue(StateColorInfo centerValue) {
		this.centerValue = centerValue;
	}
	
}
