/*
 * HostListSource over a fixed host array. It hands out a fresh copy on each call, so callers
 * cannot change the stored array.
 */
package app;

final class StaticHostList implements HostListSource {
    final AppConfig2 config;
    final String[] hosts;

    StaticHostList(AppConfig2 config, String[] hosts) {
        this.config = config;
        this.hosts = hosts;
    }

    @Override
    public final String[] getHosts() {
        String[] hosts = new String[this.hosts.length];
        for (int i = 0; i < hosts.length; i++) {
            hosts[i] = this.hosts[i];
        }
        return hosts;
    }
}
