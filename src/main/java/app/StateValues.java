/*
 * Groups the StateColorInfo for the normal, pressed and disabled states. ShadowStyleBuilder reads
 * all three to build one ColorStateConfig. Each field stays null until it is set.
 */
package app;

public class StateValues {
	/**  正常状态的值 */
	private StateColorInfo normal;
	/**  按下状态的值 */
	private StateColorInfo pressed;
	/**  禁用状态的值 */
	private StateColorInfo disabled;
	
	public StateColorInfo getNormal() {
		return normal;
	}
	public void setNormal(StateColorInfo normal) {
		this.normal = normal;
	}
	public StateColorInfo getPressed() {
		return pressed;
	}
	public void setPressed(StateColorInfo pressed) {
		this.pressed = pressed;
	}
	public StateColorInfo getDisabled() {
		return disabled;
	}
	public void setDisabled(StateColorInfo disabled) {
		this.disabled = disabled;
	}
	
}
