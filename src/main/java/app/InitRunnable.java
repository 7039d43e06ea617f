/*
 * Runs the wrapper's one-time plugin setup on the queue, giving it the client config's summary
 * cache.
 */
package app;

class InitRunnable implements Runnable {
    final PluginWrapper wrapper;

    InitRunnable(PluginWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        final PluginWrapper wrapper = this.wrapper;
        wrapper.processInit(wrapper.clientConfig.getDataCacheStore());
    }
}
