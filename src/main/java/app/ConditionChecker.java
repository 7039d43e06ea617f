/*
 * Declares one check, canShow, that reports whether showing is allowed.
 */
package app;

public interface ConditionChecker {
	public boolean canShow();
}
