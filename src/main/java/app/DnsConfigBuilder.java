/*
 * Fluent builder: each setter writes straight into one AppConfig2 created with the builder and
 * returns the builder for chaining. build installs that same object as the current instance and
 * returns it.
 */
package app;

import android.content.Context;

/** Builds the resolver's AppConfig2, which becomes the current one. */
public final class DnsConfigBuilder {

    private final AppConfig2 config = new AppConfig2();

    public DnsConfigBuilder(Context context, String appKey) {
        // The application context is preferred so the config does not hold an activity; the given
        // context is used only when getApplicationContext returns null.
        config.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        config.appKey = appKey;
    }

    public DnsConfigBuilder setEnabled(boolean enabled) {
        config.enabled = enabled;
        return this;
    }

    public DnsConfigBuilder setDebugMode(boolean debugMode) {
        config.debugMode = debugMode;
        return this;
    }

    public DnsConfigBuilder setTag(String tag) {
        config.tag = tag;
        return this;
    }

    /** The hosts to look up ahead of use. */
    public DnsConfigBuilder setHosts(String[] hosts) {
        // A null array clears the pre-resolve list instead of wrapping it; StaticHostList also
        // receives the config.
        config.preResolveHosts = hosts == null ? null : new StaticHostList(config, hosts);
        return this;
    }

    public DnsConfigBuilder setReadTimeout(int millis) {
        config.readTimeout = millis;
        return this;
    }

    public DnsConfigBuilder setConnectTimeout(int millis) {
        config.connectTimeout = millis;
        return this;
    }

    public DnsConfigBuilder setCacheEnabled(boolean enabled) {
        config.cacheEnabled = enabled;
        return this;
    }

    public DnsConfigBuilder setLogListener(DnsLogListener listener) {
        config.logListener = listener;
        return this;
    }

    /**
     * No copy is made, so calling build again re-installs the same object, and setters called
     * after build change the installed config directly.
     */
    public AppConfig2 build() {
        AppConfig2.setInstance(config);
        return config;
    }
}
