package app;

import java.util.Map;

/**
 * Sends each operation over the RpcChannel as a short method code plus a Bundle with "chan", "k"
 * and "v". The codes must match those RemoteCallHandler.call dispatches on.
 */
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
    public void remove(String str, String str2) {
        // Arguments are channel first, then key.
        this.channel.invoke("r", new BundleBuilder().setKey(str2).setChannel(str).build());
    }

    @Override
    public void clearChannel(String str) {
        this.channel.invoke("ra", new BundleBuilder().setChannel(str).build());
    }

    /**
     * Returns null when the key is absent, when the call fails or is queued, or when the stored
     * value is not a Boolean.
     */
    @Override
    public Boolean getBoolean(String str, String str2) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.setKey(str2).setChannel(str);
        Object invoke = this.channel.invoke("g", bundleBuilder.build());
        try {
            return BundleValues.toBoolean(invoke);
        } catch (ConfigCheckedException e) {
            // A type mismatch is reported unless the key is null or IS_CONTACT_DB_INITED; null is
            // returned either way.
            if (!(str2 == null || str2.equals("IS_CONTACT_DB_INITED")) && DiagnosticReporter.hasListener()) {
                DiagnosticReporter.reportError(new ConfigCheckedException("getBoolean cast exception : key: " + str2 + "value: " + invoke));
            }
            return null;
        }
    }

    @Override
    public Integer getInteger(String str, String str2) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.setKey(str2).setChannel(str);
        Object invoke = this.channel.invoke("g", bundleBuilder.build());
        try {
            // Only an exact Integer passes. A Long stored under the key counts as a mismatch and
            // yields null.
            return BundleValues.toInteger(invoke);
        } catch (ConfigCheckedException e) {
            if (DiagnosticReporter.hasListener()) {
                DiagnosticReporter.reportError(new ConfigCheckedException("getInt cast exception : key: " + str2 + "value: " + invoke));
            }
            return null;
        }
    }

    @Override
    public Long getLong(String str, String str2) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.setKey(str2).setChannel(str);
        Object invoke = this.channel.invoke("g", bundleBuilder.build());
        try {
            return BundleValues.toLong(invoke);
        } catch (ConfigCheckedException e) {
            if (DiagnosticReporter.hasListener()) {
                DiagnosticReporter.reportError(new ConfigCheckedException("getLong cast exception : key: " + str2 + "value: " + invoke));
            }
            return null;
        }
    }

    @Override
    public String getString(String str, String str2) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.setKey(str2).setChannel(str);
        Object invoke = this.channel.invoke("g", bundleBuilder.build());
        try {
            return BundleValues.toStringValue(invoke);
        } catch (ConfigCheckedException e) {
            if (DiagnosticReporter.hasListener()) {
                DiagnosticReporter.reportError(new ConfigCheckedException("getString cast exception : key: " + str2 + "value: " + invoke));
            }
            return null;
        }
    }

    @Override
    public Float getFloat(String str, String str2) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.setKey(str2).setChannel(str);
        Object invoke = this.channel.invoke("g", bundleBuilder.build());
        try {
            return BundleValues.toFloat(invoke);
        } catch (ConfigCheckedException e) {
            if (DiagnosticReporter.hasListener()) {
                DiagnosticReporter.reportError(new ConfigCheckedException("getFloat cast exception : key: " + str2 + "value: " + invoke));
            }
            return null;
        }
    }


    @Override
    public void flush() {
        // "sa" makes the receiving side call flush() on its own accessor.
        this.channel.invoke("sa", null);
    }

    @Override
    public void putBoolean(String str, String str2, boolean z) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.setKey(str2).setChannel(str).putBoolean(z);
        this.channel.invoke("s", bundleBuilder.build());
    }

    @Override
    public void putInt(String str, String str2, int i) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.setKey(str2).setChannel(str).putInt(i);
        this.channel.invoke("s", bundleBuilder.build());
    }

    @Override
    public void putLong(String str, String str2, long j) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.setKey(str2).setChannel(str).putLong(j);
        this.channel.invoke("s", bundleBuilder.build());
    }

    @Override
    public void putString(String str, String str2, String str3) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.setKey(str2).setChannel(str).putString(str3);
        this.channel.invoke("s", bundleBuilder.build());
    }

    @Override
    public void putFloat(String str, String str2, float f) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.setKey(str2).setChannel(str).putFloat(f);
        this.channel.invoke("s", bundleBuilder.build());
    }

    @Override
    public void putAll(String str, Map<String, ?> map) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        // Map entries go into the Bundle under their own names. setChannel runs after putAll, so a
        // map key "chan" is overwritten. With no "k" set, the receiver takes the bulk path, but a
        // map key "k" would turn this into a single put.
        bundleBuilder.putAll(map).setChannel(str);
        this.channel.invoke("s", bundleBuilder.build());
    }

    @Override
    public Object getObject(String str, String str2) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.setKey(str2).setChannel(str);
        // Raw reply value: null when the key is absent, the call fails, or the call was queued
        // before the connection was ready.
        return this.channel.invoke("g", bundleBuilder.build());
    }

    @Override
    public void putObject(String str, String str2, Object val) {
        // Only Boolean, Integer, Long, Float or String values are written; any other type leaves
        // "v" unset.
        this.channel.invoke("s", new BundleBuilder().setKey(str2).setChannel(str).putValue(val).build());
    }

    @Override
    public boolean contains(String str, String str2) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.setKey(str2).setChannel(str);
        Object invoke = this.channel.invoke("ct", bundleBuilder.build());
        try {
            Boolean contained = BundleValues.toBoolean(invoke);
            // A null reply, meaning absent or failed, counts as not contained.
            return contained != null && contained;
        } catch (ConfigCheckedException e) {
            if (DiagnosticReporter.hasListener()) {
                DiagnosticReporter.reportError(new ConfigCheckedException("getBoolean cast exception : key: " + str2 + "value: " + invoke));
            }
            return false;
        }
    }
}
