/*
 * Carries a process name to FlyConfigs.initAccessor when run on the serial config_data_thread.
 */
package app;

class ConfigReloadTask implements Runnable {
    final ConfigReloadCallback owner;
    final String channel;

    ConfigReloadTask(ConfigReloadCallback owner, String channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public void run() {
        FlyConfigs.initAccessor(channel);
    }
}
