/*
 * Called by checkAndRecordUsage once background operation has been enabled at the day limit.
 */
package app;

/**
 * 使用天数达到上限、停止记录打开时间时的回调
 */
public interface UsageLimitListener {
    public void onLimitReached();
}
