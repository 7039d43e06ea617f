package app;

import com.iflytek.inputmethod.depend.datacollect.entity.ErrorLog;

import java.util.List;

/**
 * Hands stat counts and error logs of the keyboard's components to the log agent. ImeManager and
 * BusinessHub's LogCollectorImpl implement it.
 */
public interface LogCollector {
    void collectStatLog(String key, int count);

    void collectErrorLog(ErrorLog errorLog);

    void collectLogItems(List<ErrorLog> list);
}
