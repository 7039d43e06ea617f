/*
 * Takes ErrorLog entries one at a time or as a list, and plain messages with an int level.
 */
package app;

import com.iflytek.inputmethod.depend.datacollect.entity.ErrorLog;

import java.util.List;

public interface ErrorLogCollector {
	public void collect(ErrorLog errorItem);
	public void collectAll(List<ErrorLog> errorList);
	public void logError(String msg, int level);
}
