/*
 * Builds the request Bundle for a remote config call. setKey and setChannel fill the fixed keys
 * "k" and "chan", the typed put methods write the single value under "v", and putAll copies a
 * whole map under the map's own keys. Every setter returns this so calls chain, and build returns
 * the same Bundle instance the builder keeps writing to.
 */
package app;

import android.os.Bundle;

import java.util.Map;

public class BundleBuilder {
    private Bundle bundle = new Bundle();

    public BundleBuilder setKey(String str) {
        this.bundle.putString("k", str);
        return this;
    }

    public BundleBuilder setChannel(String str) {
        this.bundle.putString("chan", str);
        return this;
    }

    public Bundle build() {
        return this.bundle;
    }

    public BundleBuilder putBoolean(boolean zArg) {
        this.bundle.putBoolean("v", zArg);
        return this;
    }

    public BundleBuilder putInt(int iArg) {
        this.bundle.putInt("v", iArg);
        return this;
    }

    public BundleBuilder putLong(long jArg) {
        this.bundle.putLong("v", jArg);
        return this;
    }

    public BundleBuilder putString(String str) {
        this.bundle.putString("v", str);
        return this;
    }

    public BundleBuilder putFloat(float fArg) {
        this.bundle.putFloat("v", fArg);
        return this;
    }

    /**
     * Goes through BundleValues.putValue, so a null, or a value that is not a Boolean, Integer,
     * Long, Float or String, leaves "v" unset.
     */
    public BundleBuilder putValue(Object obj) {
        return put("v", obj);
    }

    private BundleBuilder put(String str, Object obj) {
        BundleValues.putValue(this.bundle, str, obj);
        return this;
    }

    /**
     * Entries are stored under their map keys, not "v", so a map key "k" or "chan" lands on those
     * request fields. Unsupported values are skipped as in putValue.
     */
    public BundleBuilder putAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
        return this;
    }
}
