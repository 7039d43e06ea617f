/*
 * Sets up remote sync in a non-main process: it creates the shared DataChangeSyncManager once,
 * observes the channel, then applies its strategy to the RPC source.
 */
package app;

final class RemoteConfigTask implements Runnable {
    final String channel;

    RemoteConfigTask(String channel) {
        this.channel = channel;
    }

    @Override
    public void run() {
        if (FlyConfigs.refresher == null) {
            //远程的数据同步
            FlyConfigs.refresher = new DataChangeSyncManager(FlyConfigs.appContext, FlyConfigs.cache, FlyConfigs.listenerHub);
        }
        FlyConfigs.refresher.observe(channel);
        FlyConfigs.refresher.applyStrategy(FlyConfigs.configSource);
    }
}
