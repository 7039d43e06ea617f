/*
 * Lists three shift states: lowercase, uppercase and caps lock.
 */
package app;

/** 大写状态值 */
public enum ShiftState {
	LOWER, UPPER, CAP_LOCK
}
