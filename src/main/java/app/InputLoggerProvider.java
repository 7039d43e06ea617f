package app;

import com.iflytek.inputmethod.depend.datacollect.InputLogger;

/**
 * The source InputLoggerProxy wraps. Returning null is tolerated and causes calls to be dropped.
 */
public interface InputLoggerProvider {
    /**
     * 获取InputLogger的实例
     */
    public abstract InputLogger getInputLogger();
}
