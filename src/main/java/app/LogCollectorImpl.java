/*
 * Forwards stat logs and error logs to LogAgent, error logs under the tag "errorlog"; the list
 * given to collectLogItems is not recorded.
 */
package app;

import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.entity.ErrorLog;

import java.util.List;

class LogCollectorImpl implements LogCollector {
    final BusinessHub owner;

    LogCollectorImpl(BusinessHub owner) {
        this.owner = owner;
    }
    @Override
    public void collectStatLog(final String logCode, final int value) {
        LogAgent.collectStatLog(logCode, value);
    }
    @Override
    public void collectErrorLog(final ErrorLog errorLog) {
        LogAgent.collectLog("errorlog", errorLog);
    }

    @Override
    public void collectLogItems(final List<ErrorLog> collectionList) {
    }
}
