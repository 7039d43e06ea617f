package app;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.entity.SpeechLog;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechEngineCallback;

import java.util.List;

/**
 * The speech bundle's host side: values from the settings and server switches, logs through
 * LogAgent, and the background contacts upload (at most once a day, with READ_CONTACTS granted,
 * a minute after the app started).
 */
public class SpeechControllerImpl implements SpeechController2 {

    private static final String TAG = "SpeechControllerImpl";
    static final long CONTACTS_UPLOAD_INTERVAL = 24L * 60 * 60 * 1000;
    static final long CONTACTS_UPLOAD_DELAY = 60L * 1000;
    /** Settings key of the consent to use speech data (1 yes, 0 no). */
    static final String KEY_SPEECH_DATA_STATUS = "speech_data_status";
    /** Settings key of the spoken-command switch. */
    static final String KEY_SPEECH_COMMAND = "speech_command_open";
    /** Settings key of the personal speech auth id. */
    static final String KEY_SPEECH_AUTH_ID = "speech_auth_id";

    private final BundleContext bundleContext;
    private volatile SpeechEngineCallback callback;
    private volatile boolean stopped;

    public SpeechControllerImpl(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
    }

    @Override
    public void setCallback(SpeechEngineCallback callback) {
        this.callback = callback;
    }

    @Override
    public SpeechEngineCallback getCallback() {
        return callback;
    }

    @Override
    public boolean shouldStartRecognize(Context context, long startTime) {
        if (context == null || callback == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now - startTime < CONTACTS_UPLOAD_DELAY) {
            return false;
        }
        if (context.checkPermission(Manifest.permission.READ_CONTACTS, Process.myPid(),
                Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        long last = RunConfig.getLastLocalSyncContactTime();
        return now - last >= CONTACTS_UPLOAD_INTERVAL || now < last;
    }

    @Override
    public void startRecognize(SpeechInputManager engine, Context context) {
        SpeechEngineCallback cb = callback;
        stopped = false;
        if (engine == null || cb == null) {
            return;
        }
        List<String> contacts = cb.getLastImportContactsSync(true);
        if (contacts == null || contacts.isEmpty()) {
            return;
        }
        String[] names = contacts.toArray(new String[0]);
        boolean first = RunConfig.getLastLocalSyncContactTime() == 0;
        if (stopped) {
            return;
        }
        if (engine.uploadContact(names)) {
            RunConfig.setLastLocalSyncContactTime(System.currentTimeMillis());
            cb.saveCurrentImportContacts(names, first);
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "contacts uploaded: " + names.length);
        }
    }

    /**
     * Stops a contacts upload that has not reached the recognizer yet.
     */
    @Override
    public void stopRecognize() {
        stopped = true;
    }

    @Override
    public void release() {
        callback = null;
    }

    @Override
    public void recordStat(String key, long value) {
        LogAgent.collectStatLog(key, (int) value);
    }

    @Override
    public void logEvent(String key, int value) {
        LogAgent.collectStatLog(key, value);
    }

    private Context getContext() {
        return bundleContext != null ? bundleContext.getApplicationContext() : null;
    }

    @Override
    public String getVersion() {
        Context context = getContext();
        return context != null ? PackageUtils.getAppVersion(context.getPackageName(), context) : "";
    }

    @Override
    public String getFullVersion() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        return getVersion() + "." + PackageUtils.getAppVersionCode(context.getPackageName(), context);
    }

    @Override
    public String getApn() {
        Context context = getContext();
        return context != null ? NetworkUtils.getApnType(context, true) : null;
    }

    @Override
    public int getNetStrength() {
        Context context = getContext();
        return context != null ? NetworkUtils.getNetSubType(context) : NetworkUtils.NetworkType.NONE;
    }

    @Override
    public int getConfigValue(String key) {
        return BlcConfig.getConfigValue(key);
    }

    @Override
    public void collectMonitorLog(SpeechLog log) {
        LogAgent.collectLog("monitorlog", log);
    }

    @Override
    public void collectLog(SpeechLog log) {
        LogAgent.collectLog("speechlog", log);
    }

    @Override
    public String getAuthId(Context context) {
        if (!RunConfig.isUserLogin()) {
            return null;
        }
        String id = RunConfig.getString(KEY_SPEECH_AUTH_ID, null);
        return TextUtils.isEmpty(id) ? null : id;
    }

    @Override
    public boolean isSpeechCommandOpen() {
        return Settings.getBoolean(KEY_SPEECH_COMMAND, false);
    }

    @Override
    public boolean isGamePackage(String packageName) {
        SpeechEngineCallback cb = callback;
        return cb != null && !TextUtils.isEmpty(packageName) && cb.checkIsInGame(packageName);
    }

    @Override
    public boolean isCorrectionSupported() {
        return BlcConfig.getConfigValue("110140") > 0;
    }

    @Override
    public int getSpeechDataStatus() {
        return Settings.getInt(KEY_SPEECH_DATA_STATUS, -1);
    }

    @Override
    public boolean isUploadAllowed() {
        Context context = getContext();
        return context != null && NetworkUtils.isNetworkAvailable(context);
    }
}
