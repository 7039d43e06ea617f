package app;

/** 键盘状态*/
public enum KeyState2 {
	/** 未按下 */
	OFF,
	/** 被按下 */
	PRESSED,
	/**
	 * Declaration order fixes ordinal(); inserting or reordering constants shifts the later
	 * values.
	 */
	USED,
	/** 释放 */
	RELEASED,
	/** 长按锁定 */
	LOCKED
}
