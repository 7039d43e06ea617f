package com.iflytek.gesture;

/**
 * 手势识别的方向
 */
@Deprecated
public enum Direction {
	/**
	 * 无方向
	 */
	NONE,

	/**
	 * 指向屏幕表面
	 */
	CENTER,

	/**
	 * 向左
	 */
	LEFT,

	/**
	 * 向右
	 */
	RIGHT,

	/**
	 * 向上
	 */
	UP,

	/**
	 * 向下
	 */
	DOWN
}
