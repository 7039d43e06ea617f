/*
 * Client-side ConfigAccessor that turns each call into one RpcChannel.invoke. A method code ("g",
 * "s", "r", "ra", "sa" or "ct") is sent with a Bundle built by BundleBuilder: the channel under
 * "chan", the key under "k" and any value under "v". Reads convert what invoke returns through
 * BundleValues. A value of the wrong boxed type is reported through DiagnosticReporter when it has
 * a listener, then becomes null (false for contains). Writes ignore the result. refresh and
 * addListener do nothing, so change callbacks never arrive through this object.
 */
package app;

import java.util.Map;

public class RemotePreferences implements ConfigAccessor {
    private RpcChannel channel;

    public RemotePreferences(RpcChannel channel) {
        this.channel = channel;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void addListener(ConfigListener configListener) {
    }

    @Override
    public void remove(String channel, String key) {
        this.channel.invoke("r", new BundleBuilder().setKey(key).setChannel(channel).build());
    }

    @Override
    public void clearChannel(String channel) {
        this.channel.invoke("ra", new BundleBuilder().setChannel(channel).build());
    }

    @Override
    public Boolean getBoolean(String channel, String key) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.setKey(key).setChannel(channel);
        // With RpcStrategyDegradeService as the channel, invoke returns the reply's "rv" entry. It
        // returns null while the service is still binding or after a RemoteException, and null
        // passes through as null, not as an error.
        Object invoke = this.channel.invoke("g", bundleBuilder.build());
        try {
            // Only an exact Boolean is accepted; a stored String "true" fails the cast, so the
            // method returns null.
            return BundleValues.toBoolean(invoke);
        } catch (ConfigCheckedException e) {
            // Failures are not reported when the key is null or is "IS_CONTACT_DB_INITED"; every
            // other key is reported if a listener exists.
            if (!(key == null || key.equals("IS_CONTACT_DB_INITED")) && DiagnosticReporter.hasListener()) {
                DiagnosticReporter.reportError(new ConfigCheckedException("getBoolean cast exception : key: " + key + "value: " + invoke));
            }
            return null;
        }
    }

    @Override
    public Integer getInteger(String channel, String key) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.setKey(key).setChannel(channel);
        Object invoke = this.channel.invoke("g", bundleBuilder.build());
        try {
            // Example: a value stored as Long 5 fails here, is reported, and getInteger returns
            // null.
            return BundleValues.toInteger(invoke);
        } catch (ConfigCheckedException e) {
            if (DiagnosticReporter.hasListener()) {
                DiagnosticReporter.reportError(new ConfigCheckedException("getInt cast exception : key: " + key + "value: " + invoke));
            }
            return null;
        }
    }

    @Override
    public Long getLong(String channel, String key) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.setKey(key).setChannel(channel);
        Object invoke = this.channel.invoke("g", bundleBuilder.build());
        try {
            return BundleValues.toLong(invoke);
        } catch (ConfigCheckedException e) {
            if (DiagnosticReporter.hasListener()) {
                DiagnosticReporter.reportError(new ConfigCheckedException("getLong cast exception : key: " + key + "value: " + invoke));
            }
            return null;
        }
    }

    @Override
    public String getString(String channel, String key) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.setKey(key).setChannel(channel);
        Object invoke = this.channel.invoke("g", bundleBuilder.build());
        try {
            return BundleValues.toStringValue(invoke);
        } catch (ConfigCheckedException e) {
            if (DiagnosticReporter.hasListener()) {
                DiagnosticReporter.reportError(new ConfigCheckedException("getString cast exception : key: " + key + "value: " + invoke));
            }
            return null;
        }
    }

    @Override
    public Float getFloat(String channel, String key) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.setKey(key).setChannel(channel);
        Object invoke = this.channel.invoke("g", bundleBuilder.build());
        try {
            return BundleValues.toFloat(invoke);
        } catch (ConfigCheckedException e) {
            if (DiagnosticReporter.hasListener()) {
                DiagnosticReporter.reportError(new ConfigCheckedException("getFloat cast exception : key: " + key + "value: " + invoke));
            }
            return null;
        }
    }


    @Override
    public void flush() {
        // No Bundle is needed, since the server handles "sa" without reading one.
        this.channel.invoke("sa", null);
    }

    @Override
    public void putBoolean(String channel, String key, boolean value) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        // The typed putters always write "v", unlike putObject, whose value can be left out.
        bundleBuilder.setKey(key).setChannel(channel).putBoolean(value);
        this.channel.invoke("s", bundleBuilder.build());
    }

    @Override
    public void putInt(String channel, String key, int value) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.setKey(key).setChannel(channel).putInt(value);
        this.channel.invoke("s", bundleBuilder.build());
    }

    @Override
    public void putLong(String channel, String key, long value) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.setKey(key).setChannel(channel).putLong(value);
        this.channel.invoke("s", bundleBuilder.build());
    }

    @Override
    public void putString(String channel, String key, String value) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.setKey(key).setChannel(channel).putString(value);
        this.channel.invoke("s", bundleBuilder.build());
    }

    @Override
    public void putFloat(String channel, String key, float value) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.setKey(key).setChannel(channel).putFloat(value);
        this.channel.invoke("s", bundleBuilder.build());
    }

    @Override
    public void putAll(String channel, Map<String, ?> map) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        // Map entries keep their own keys and no "k" is set, which is how the server tells a bulk
        // write from a single one. The channel is written after the entries, so it replaces a map
        // entry named "chan".
        bundleBuilder.putAll(map).setChannel(channel);
        this.channel.invoke("s", bundleBuilder.build());
    }

    @Override
    public Object getObject(String channel, String key) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.setKey(key).setChannel(channel);
        // Returns the raw result without any type check.
        return this.channel.invoke("g", bundleBuilder.build());
    }

    @Override
    public void putObject(String channel, String key, Object value) {
        // A null or unsupported value leaves "v" out of the request.
        this.channel.invoke("s", new BundleBuilder().setKey(key).setChannel(channel).putValue(value).build());
    }

    @Override
    public boolean contains(String channel, String key) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.setKey(key).setChannel(channel);
        Object invoke = this.channel.invoke("ct", bundleBuilder.build());
        try {
            Boolean contained = BundleValues.toBoolean(invoke);
            // A null reply counts as not contained.
            return contained != null && contained;
        } catch (ConfigCheckedException e) {
            if (DiagnosticReporter.hasListener()) {
                DiagnosticReporter.reportError(new ConfigCheckedException("getBoolean cast exception : key: " + key + "value: " + invoke));
            }
            return false;
        }
    }
}
