/*
 * Fetches the emoji configs from source and posts them as message what 0, which MainThreadHandler2
 * passes to downloadEmojiResources.
 */
package app;

class ListPostTask implements Runnable
{
    final AccountBackupManager owner;
    final EmojiDataManager source;

    ListPostTask(final AccountBackupManager owner, final EmojiDataManager source)
    {
        this.owner = owner;
        this.source = source;
    }


    @Override
    public void run()
    {
        owner.callbackHelper.sendMessage(owner.callbackHelper.obtainMessage(0, source.getEmojiConfigs()));
    }
}
