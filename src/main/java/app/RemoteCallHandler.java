/*
 * Serves remote config calls on the side that owns the data. call and callChannel decode a short
 * method code and a request Bundle keyed "chan", "k" and "v", the layout BundleBuilder writes,
 * into calls on a ConfigAccessor. Any answer is wrapped under "rv" in a new Bundle, and writes and
 * removals answer null. The handler also registers itself as that accessor's listener and forwards
 * each change callback to the listener given at construction.
 */
package app;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteCallHandler implements ConfigListener, RemoteCallTarget {
    private ConfigAccessor prefs;
    private ConfigListener listener;

    public RemoteCallHandler(Context context, ConfigListener configListener) {
        // The accessor is created for the processes that ProcessAuthConfig lists.
        this.prefs = ConfigAccessorFactory.create(context, ProcessAuthConfig.getProcesses());
        prefs.addListener(this);
        // The listener is stored after addListener, so a change reported between these two lines
        // meets the null check in the callbacks and is not forwarded.
        this.listener = configListener;
    }

    private Bundle clearChannels() {
        prefs.flush();
        return null;
    }

    private Bundle removeChannel(Bundle bundle) {
        prefs.clearChannel(bundle.getString("chan"));
        return null;
    }

    private Bundle removeValue(Bundle bundle) {
        prefs.remove(bundle.getString("chan"), bundle.getString("k"));
        return null;
    }

    private Bundle getValue(Bundle bundle) {
        // A missing key, or a value of an unsupported type, gives an empty Bundle, and
        // RpcStrategyDegradeService then reads "rv" as null.
        return BundleValues.putValue(null, "rv", prefs.getObject(bundle.getString("chan"), bundle.getString("k")));
    }

    private Bundle containsValue(Bundle bundle) {
        return BundleValues.putValue(null, "rv", Boolean.valueOf(prefs.contains(bundle.getString("chan"), bundle.getString("k"))));
    }

    private Bundle putAll(Bundle bundle) {
        // Every key of the incoming Bundle except "chan" is copied into the map.
        Map map = new HashMap<>();
        // Example: the request {"chan"="c", "a"=1, "b"="x"} stores {"a"=1, "b"="x"} in channel
        // "c".
        for (String str : bundle.keySet()) {
            map.put(str, bundle.get(str));
        }
        map.remove("chan");
        prefs.putAll(bundle.getString("chan"), map);
        return null;
    }

    private Bundle putValue(Bundle bundle) {
        // A request without "k" is a bulk write, as RemotePreferences.putAll sends it. A map that
        // has a String entry under "k" takes the single-value path instead.
        String key = bundle.getString("k");
        if (key == null) {
            return putAll(bundle);
        }
        prefs.putObject(bundle.getString("chan"), key, bundle.get("v"));
        return null;
    }

    @Override
    public Bundle call(String method, Bundle bundle) {
        // Codes: "g" reads one key, "r" removes one key, "ra" clears a channel, "sa" calls flush,
        // "s" writes, and "ct" tests whether a key exists.
        if ("g".equals(method)) {
            return getValue(bundle);
        }
        if ("r".equals(method)) {
            return removeValue(bundle);
        }
        if ("ra".equals(method)) {
            return removeChannel(bundle);
        }
        if ("sa".equals(method)) {
            return clearChannels();
        }
        if ("s".equals(method)) {
            return putValue(bundle);
        }
        if ("ct".equals(method)) {
            return containsValue(bundle);
        }
        // Any other code throws ConfigSilentException. A null method also ends here, because
        // equals is called on the literals.
        throw new ConfigSilentException();
    }

    @Override
    public Bundle callChannel(String method, String arg, Bundle bundle) {

        // Dispatches exactly as call does.
        if ("g".equals(method)) {
            return this.getValue(bundle);
        }
        if ("r".equals(method)) {
            return this.removeValue(bundle);
        }
        if ("ra".equals(method)) {
            return this.removeChannel(bundle);
        }
        if ("sa".equals(method)) {
            return this.clearChannels();
        }
        if ("s".equals(method)) {
            return this.putValue(bundle);
        }
        if ("ct".equals(method)) {
            return this.containsValue(bundle);
        }
        throw new ConfigSilentException();
    }

    @Override
    public void onKeysChanged(String str, List<String> list) {
        // The listener may be null, either from the constructor argument or during the window
        // noted there.
        if (listener != null) {
            this.listener.onKeysChanged(str, list);
        }
    }

    @Override
    public void onKeysRemoved(String str, List<String> list) {
        if (listener != null) {
            this.listener.onKeysRemoved(str, list);
        }
    }

    @Override
    public void onValueChanged(String channel, String key) {
        if (listener != null) {
            this.listener.onValueChanged(channel, key);
        }
    }
}
