/*
 * Calls FlyConfigs.doInit, which init queues on the serial config_data_thread.
 */
package app;

final class ConfigInitRunnable implements Runnable {
    @Override
    public void run() {
        FlyConfigs.doInit();
    }
}
