/*
 * Declares rejudge, which StableDataProcess implements by repeating judge.
 */
package app;

public interface Rejudgeable {
	/**
	 * 重新进行判断
	 */
	void rejudge();
}
