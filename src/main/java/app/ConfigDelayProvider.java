/*
 * DelayProvider that reads the delay from AppConfig2.getNetworkChangeDelay each time it is asked.
 */
package app;

final class ConfigDelayProvider implements DelayProvider {
    final AppConfig2 config;
    final DnsManager dnsManager;

    ConfigDelayProvider(DnsManager dnsManager, AppConfig2 config) {
        this.dnsManager = dnsManager;
        this.config = config;
    }

    @Override
    public final long getDelayMs() {
        return this.config.getNetworkChangeDelay();
    }
}
