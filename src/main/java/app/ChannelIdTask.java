/*
 * Runs on AsyncExecutor to fill a helper's channelId from loadChannelId, then marks the helper
 * ready.
 */
package app;

import com.iflytek.common.util.log.Logging;

/**
 * 异步读取渠道号的任务.
 * 
 */
class ChannelIdTask implements Runnable
{
    final ChannelIdPersistentHelper helper;

    /**
     * 构造.
     * 
     * @param helper 持有被异步的渠道号读取助手
     */
    ChannelIdTask(ChannelIdPersistentHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void run()
    {
        try
        {
            // If the load throws, channelId stays null, yet ready is still set below.
            helper.channelId = helper.loadChannelId();
        }
        catch (Throwable e)
        {

        }

        if (Logging.isDebugLogging())
        {
            Logging.d(ChannelIdPersistentHelper.LOG_TAG, "ChannelIdPersisitentHelper mChannelId = " + helper.channelId);
        }

        // Set last so ready turns true only after channelId is assigned.
        helper.ready = true;
    }
}
