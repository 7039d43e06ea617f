/*
 * Turns each IPluginManager call into a request object (install, uninstall, enable, disable) or a
 * direct call on one PluginProcessor, which is built with a ResultHandler over this object;
 * outcomes come back through dispatchResult. Install listeners are held per file path only until
 * their result arrives, while result listeners stay registered and hear every install, enable,
 * uninstall and disable outcome. Each listener collection is locked on itself, so registration and
 * dispatch may run on different threads.
 */
package app;

import android.content.Context;

import com.iflytek.common.util.log.Logging;
import com.iflytek.coreplugin.IPlugin;
import com.iflytek.coreplugin.PluginConnection;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.plugin.interfaces.IPluginManager;
import com.iflytek.inputmethod.plugin.interfaces.PluginInstallListener;
import com.iflytek.inputmethod.plugin.interfaces.PluginResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The plugin manager behind PluginWrapper: each operation goes to the PluginProcessor (on the
 * caller's thread, which is the wrapper's "plugin" queue) and its result comes back on the main
 * thread to the install listener and the result listeners.
 */
public class PluginManagerImpl implements IPluginManager {

    private static final String TAG = "PluginManagerImpl";

    private final PluginProcessor processor;
    /**
     * Holds no null and no duplicate entries; guarded by locking on the list itself.
     */
    private final List<PluginResultListener> resultListeners = new ArrayList<PluginResultListener>();
    /**
     * Keyed by the install's file path, not the plugin id, because dispatchResult finds the
     * listener through the request's filePath; installListeners and installIds always change
     * together under the installListeners lock.
     */
    private final Map<String, PluginInstallListener> installListeners = new HashMap<String, PluginInstallListener>();
    /** The id each install was asked under (a download's url): its listener hears that id back. */
    private final Map<String, String> installIds = new HashMap<String, String>();

    public PluginManagerImpl(Context context, PluginDataParserManager parser, PluginInitCallback callback) {
        processor = new PluginProcessor(context, new ResultHandler(this), parser, callback);
    }

    @Override
    public void init(List<PluginInfo> shadowInfoList, List<PluginDownloadRecord> downloadedInfoList) {
        processor.initPlugins(new PluginInitRequest(shadowInfoList, downloadedInfoList));
    }

    @Override
    public void registerPluginConnection(String pluginId, PluginConnection connection) {
        processor.connectPlugin(pluginId, connection);
    }

    @Override
    public void removePluginConnection(PluginConnection connection) {
        processor.attachConnection(connection);
    }

    @Override
    public IPlugin getPlugin(String pluginId) {
        return processor.getPlugin(pluginId);
    }

    @Override
    public void registerPluginResultListener(PluginResultListener listener) {
        synchronized (resultListeners) {
            // A null or already registered listener is ignored, so a listener is never told the
            // same result twice.
            if (listener != null && !resultListeners.contains(listener)) {
                resultListeners.add(listener);
            }
        }
    }

    @Override
    public void removePluginResultListener(PluginResultListener listener) {
        synchronized (resultListeners) {
            resultListeners.remove(listener);
        }
    }

    /**
     * dir: the downloaded plugin file.
     */
    @Override
    public void install(String pluginId, String dir, DownloadExtraBundle downloaded, PluginInstallListener listener) {
        // The listener is stored before the request goes to the processor, so a result that comes
        // back at once still finds it. With a null listener nothing is stored and only the result
        // listeners hear the outcome.
        PluginInstallRequest request = new PluginInstallRequest();
        request.pluginId = pluginId;
        request.filePath = dir;
        request.extras = downloaded;
        if (listener != null) {
            synchronized (installListeners) {
                // A second install of the same path before the first result arrives replaces the
                // stored listener and id, so only the later listener is told.
                installListeners.put(dir, listener);
                installIds.put(dir, pluginId);
            }
        }
        processor.installPlugin(request);
    }

    @Override
    public void uninstall(String pluginId, DownloadExtraBundle downloaded) {
        PluginInstallRequest request = new PluginInstallRequest();
        request.pluginId = pluginId;
        request.extras = downloaded;
        processor.uninstallPlugin(request);
    }

    @Override
    public void disable(String pluginId) {
        PluginEnableRequest request = new PluginEnableRequest();
        request.pluginId = pluginId;
        processor.disablePlugin(request);
    }

    @Override
    public void enable(String pluginPackage) {
        PluginEnableRequest request = new PluginEnableRequest();
        request.pluginId = pluginPackage;
        processor.enablePlugin(request);
    }

    @Override
    public void updateNormalApkPluginData(String pluginId) {
        processor.refreshPluginPath(pluginId);
    }

    @Override
    public PluginHolder getPluginData(String id) {
        return processor.getPluginData(id);
    }

    @Override
    public HashMap<String, PluginHolder> getPluginDatas() {
        return processor.getPluginDataPool();
    }

    @Override
    public void release() {
        processor.release();
    }

    @Override
    public void notifyPluginInitFinish() {
        processor.notifyInitialized();
    }

    @Override
    public void deletePluginData(String url) {
        processor.deletePluginData(url);
    }

    @Override
    public void onClientConfigChanged(List<PluginHolder> inputSupportedPluginList, boolean isInputView) {
        processor.updatePluginStates(inputSupportedPluginList, isInputView);
    }

    /**
     * what: 1 install, 2 enable, 3 uninstall, 4 disable.
     */
    final void dispatchResult(int what, PluginResult2 result) {
        // A null result is dropped before anything is logged or dispatched.
        if (result == null) {
            return;
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "result " + what + " of " + result.pluginId + ": " + result.resultCode);
        }
        int state;
        // Maps the operation number to the listener state; for example what 2 becomes
        // STATE_ENABLE. An unknown number returns here, so no result listener hears it.
        switch (what) {
            case 1:
                state = PluginResultListener.STATE_INSTALL;
                // Only an install result that is a PluginInstallRequest can reach a per-path
                // listener. Listener and id are removed together under the lock, so each
                // registered install listener is called at most once.
                if (result instanceof PluginInstallRequest) {
                    PluginInstallListener listener;
                    String askedId;
                    synchronized (installListeners) {
                        listener = installListeners.remove(((PluginInstallRequest) result).filePath);
                        askedId = installIds.remove(((PluginInstallRequest) result).filePath);
                    }
                    if (listener != null) {
                        // Called outside the lock; the id given at install time wins over the id
                        // in the result, which is used only when none was stored.
                        listener.onPluginInstall(askedId != null ? askedId : result.pluginId,
                                ((PluginInstallRequest) result).filePath, result.resultCode);
                    }
                }
                break;
            case 2:
                state = PluginResultListener.STATE_ENABLE;
                break;
            case 3:
                state = PluginResultListener.STATE_UNINSTALL;
                break;
            case 4:
                state = PluginResultListener.STATE_DISABLE;
                break;
            default:
                return;
        }
        List<PluginResultListener> listeners;
        // Copies the list under the lock and calls the listeners outside it, so a listener may
        // register or remove listeners during its callback without breaking the loop or holding
        // the lock.
        synchronized (resultListeners) {
            listeners = new ArrayList<PluginResultListener>(resultListeners);
        }
        for (PluginResultListener listener : listeners) {
            listener.onPluginState(state, result.pluginId, result.resultCode);
        }
    }
}
