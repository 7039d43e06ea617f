/*
 * Static entry point for reading and writing typed config values by channel. init records auth,
 * process list and diagnostics, then queues doInit on the serial config_data_thread. doInit builds
 * the cache, defaults, notifier, process state and RPC source and starts the process judge, whose
 * ConfigReloadCallback leads to initAccessor choosing the local or the remote accessor. Every
 * public method first calls ensureReady, which waits on that same queue. Reads try the cache, then
 * the active accessor, then a default. Writes update the cache before the accessor, and recentKeys
 * stops a racing read from caching a stale value.
 */
package app;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.iflytek.common.util.log.Logging;
import com.iflytek.sdk.thread.AsyncExecutor;
import com.iflytek.sdk.thread.Priority;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 开放对外接口
 */
public final class FlyConfigs {

    private static final String TAG = "FlyConfigs";

    /**
     * Shared state values for both initState and judgeState: IDLE before work starts, CONTINUE
     * while it runs, FINISH once it completes.
     */
    static final int IDLE = 0;
    static final int CONTINUE = 1; // 继续执行
    static final int FINISH = 2; // 结束所有流程

    // 配置初始化 FINISH == initState 表示初始化完成
    static int initState = IDLE;
    //  配置进程状态判断
    static int judgeState = IDLE;

    /**
     * Application context set by init; doInit, initAccessor and RemoteConfigTask build their parts
     * with it.
     */
    static Context appContext;
    private static String processName;
    /**
     * These four are package-visible so RemoteConfigTask and ConfigSyncListener can reach them;
     * doInit creates all but refresher, which RemoteConfigTask creates lazily.
     */
    static RpcChannel configSource;
    static DataChangeObserver listenerHub; // 抽离出来的观察者
    static DataChangeSyncManager refresher;
    static ConfigStore cache;

    /**
     * activeAccessor serves every read and write and stays null until initAccessor runs. It then
     * points at localAccessor in the main data process or at remoteAccessor elsewhere, and it can
     * switch when the process is judged again.
     */
    private static ConfigAccessor remoteAccessor;
    private static ConfigAccessor localAccessor;
    private static ConfigAccessor activeAccessor;

    private static ConfigDefaultsRegistry defaults;
    private static ConfigDataImporter importer;
    /**
     * Set only on the main-process path, after defaults, import and compaction, so that sequence
     * completes at most once; while the flag is false, the non-main path reloads defaults on each
     * initAccessor.
     */
    private static boolean dataImported;

    private static ConfigDataCallback dataHandler;
    /**
     * Kept so initAccessor can read the process list again when it creates the local accessor.
     */
    private static ProcessListProvider provider;

    private static DataProcessController processState;//进程状态
    /**
     * Time of the last rate-limited rejudge. It starts at 0, so the gap is first measured from
     * uptime zero: at uptime 120000 ms the gap is 120000, which is not above 300000, so that
     * branch stays closed.
     */
    private static long lastJudgeTime;

    //最近访问数据
    private static String[] recentKeys = new String[5];


    /**
     * Each init call appends its process names, so calling init twice lists them twice; the
     * duplicates do not change what isValidChannel returns.
     */
    private static List<String> channelNames = new CopyOnWriteArrayList<>();

    /**
     * 初始化，配置进程权限
     */

    public static void init(Context context, ConfigDataCallback dataCallback, AuthProvider authProvider,
                            AuthMapProvider authMapProvider, ProcessListProvider processListProvider, DiagnosticListener errorListener) {
        // Auth, diagnostics and the process list are applied on every init call, even after
        // initialization; only the block below is guarded.
        if (authProvider != null) {
            ProcessAuthConfig.setAuthMap(authProvider.getAuthMap());
            ProcessAuthConfig.setDefaultAuth(authProvider.getDefaultAuth());
        }
        if (authMapProvider != null) {
            ProcessAuthConfig.setSecondaryAuthMap(authMapProvider.getAuthMap());
        }

        if (errorListener != null) {
            DiagnosticReporter.setListener(errorListener);
        }

        if (processListProvider != null) {
            provider = processListProvider;
            List<ProcessInfo> processList = provider.getProcessList();
            if (processList != null) {
                ProcessAuthConfig.setProcesses(processList);
                for (ProcessInfo process : processList) {
                    channelNames.add(process.getProcessName());
                }
            }
        }

        // Only FINISH counts as initialized. A second init while the state is CONTINUE queues
        // doInit again, and on the serial queue that run comes after the first and returns at its
        // FINISH check.
        if (!isInitialized()) {
            if (context == null) {
                throw new ConfigInitException("context is null ,can not init!!");
            }
            dataHandler = dataCallback;
            appContext = context.getApplicationContext();
            initState = CONTINUE;
            AsyncExecutor.executeSerial(new ConfigInitRunnable(), "config_data_thread", Priority.IMMEDIATE);
        }

    }

    public static boolean isInitialized() {
        return FINISH == initState;
    }

    static void doInit() {
        if (initState == FINISH) {
            return;
        }
        long t0 = SystemClock.uptimeMillis();
        long t1 = SystemClock.currentThreadTimeMillis();

        // preInit
        cache = new ConfigStore();
        defaults = new ConfigDefaultsRegistry();
        listenerHub = new DataChangeNotifier();
        // Order matters: processState needs the reload callback, and CallRouter and the remote
        // accessor are built on top of it. remoteAccessor is always created so that a non-main
        // process can switch to it.
        processState = new StableDataProcess(appContext, new ConfigReloadCallback());
        configSource = new CallRouter(appContext, processState);
        remoteAccessor = new RemotePreferences(configSource);

        // initState becomes FINISH as soon as judge returns, whether or not an accessor has been
        // chosen; ensureReady covers the gap by checking activeAccessor and judgeState.
        processState.judge();
        initState = FINISH;

        long cost = SystemClock.uptimeMillis() - t0;
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "Flyconfig init judge finish, cost:" + cost);
        }
    }

    /**
     * 根据进程判断结果选择本地或远程的accessor
     */
    static void initAccessor(final String processName) {
        // judgeState stays CONTINUE for the whole switch, so ensureReady's isJudged check waits;
        // it becomes FINISH only at the end.
        judgeState = CONTINUE;
        FlyConfigs.processName = processName;
        if (processState.isMainProcess()) {
            // A repeated judge in the main process refreshes the existing local accessor instead
            // of rebuilding it, so ConfigSyncListener is attached only once.
            if (localAccessor != null) {
                localAccessor.refresh();
            } else {
                // Without a provider, an empty process list is passed.
                localAccessor = ConfigAccessorFactory.create(appContext,
                        provider != null ? provider.getProcessList() : new ArrayList<ProcessInfo>());
                localAccessor.addListener(new ConfigSyncListener());
            }
            activeAccessor = localAccessor;
            // Defaults load before import, and saveImported runs before doDataCompact. The flag is
            // set last, so if any step throws, the flag stays false and the whole sequence runs
            // again on the next main-process judge.
            if (dataHandler != null && !dataImported) {
                long t1 = SystemClock.uptimeMillis();
                // 获取默认值
                dataHandler.doDataInitDefault(defaults);
                long t2 = SystemClock.uptimeMillis();
                if (importer == null) {
                    // The importer is created once and writes through the local accessor.
                    importer = new ConfigDataImporter(localAccessor);
                }
                dataHandler.doDataImport(importer);
                importer.saveImported("url_blc");
                dataHandler.doDataCompact(importer);
                dataImported = true;
            }

            //主进程内不需要初始化
            if (refresher != null) {
                // The main process reads its local accessor directly, so any remote sync left from
                // an earlier non-main judge is stopped.
                refresher.stopObserving();
            }
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "not main data process, use remote rpc :" + SystemClock.uptimeMillis());
            }
            // The previous accessor is kept so that, if it was a local one, it can be flushed
            // after traffic moves to RPC.
            ConfigAccessor oldAccessor = activeAccessor;
            activeAccessor = remoteAccessor;
            if (dataHandler != null && !dataImported) {
                dataHandler.doDataInitDefault(defaults);
            }

            if (oldAccessor != null && !(oldAccessor instanceof RemotePreferences)) {
                oldAccessor.flush();
            }

            // Remote sync is set up on the general executor, not the serial queue, so this method
            // does not wait for it.
            AsyncExecutor.execute(new RemoteConfigTask(processName));
        }
        judgeState = FINISH;
    }

    /**
     * Tracks this class's accessor switch; this is separate from processState.isJudged, which
     * ensureReady also checks.
     */
    private static boolean isJudged() {
        return FINISH == judgeState;
    }


    /**
     * 判断是否在配置表中
     */
    private static boolean isValidChannel(String channel) {
        // Linear scan of the configured names; a null channel never matches, because equals is
        // called on the stored name.
        for (String temp : channelNames) {
            if (temp.equals(channel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * recentKeys holds up to five keys that were just written or removed. Each call overwrites one
     * random slot, so another recent key may be pushed out, or the same key may end up in two
     * slots.
     */
    private static void addRecentKey(String key) {
        synchronized (recentKeys) {
            Random seed = new Random();
            recentKeys[seed.nextInt(5)] = key;
        }
    }

    /**
     * Returns false and clears the slot when the key is found, which tells the caller not to cache
     * the value it just read; true means the value may be cached. Only the first matching slot is
     * cleared: with a key in slots 1 and 3, the first read clears slot 1 and the second clears
     * slot 3, both skip caching, and the third read caches.
     */
    private static boolean removeRecentKey(String key) {
        synchronized (recentKeys) {
            for (int i = 0; i < 5; i++) {
                if (recentKeys[i] != null && recentKeys[i].equals(key)) {
                    recentKeys[i] = null;
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 等待初始化与进程判断完成，必要时重新判断
     */
    private static synchronized void ensureReady() {
        //检查是否初始化
        long t0 = SystemClock.uptimeMillis();

        // The method runs under the class lock, so concurrent callers wait in turn. Each stage
        // waits at most 5 seconds for a task queued on config_data_thread behind any pending init
        // or judge work. status records the stages taken (0x1 init, 0x2 judge, 0x4 rejudge) for
        // the slow-call report.
        long initWait = 0;
        long judgeWait = 0;
        long rejudgeWait = 0;
        int status = 0;

        if (!isInitialized()) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "config not inited, now wait");
            }
            status = status | 0X1;
            FutureTask<?> initTask = new FutureTask<>(new ConfigInitCallable());
            AsyncExecutor.executeSerial(initTask, "config_data_thread");
            long t1 = SystemClock.uptimeMillis();

            try {
                // Timeouts and task failures are ignored, and the activeAccessor check below alone
                // decides whether the call goes on; an interrupt is re-asserted on the thread.
                initTask.get(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (ExecutionException | TimeoutException e) {
            } finally {
                initWait = SystemClock.uptimeMillis() - t1;
            }
            // Thrown to the caller when no accessor was chosen within the wait, for example when
            // the judge result has not arrived yet.
            if (activeAccessor == null) {
                throw new ConfigInitException("config init not finished");
            }
        }

        if (!isJudged()) {
            status = status | 0X2;

            // The no-op task finishes only after the tasks queued ahead of it, such as a
            // ConfigReloadTask, so its completion means that work has run. Failures and timeouts
            // are ignored, and the call proceeds without throwing.
            FutureTask<?> judgeTask = new FutureTask<>(new NoOpCallable());
            AsyncExecutor.executeSerial(judgeTask, "config_data_thread");
            long t1 = SystemClock.uptimeMillis();
            try {
                judgeTask.get(5, TimeUnit.SECONDS);
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
            } finally {
                judgeWait = SystemClock.uptimeMillis() - t1;
            }
        }


        // 进程名缺失或判断未完成时，重新判断
        if (isJudged() && TextUtils.isEmpty(FlyConfigs.processName)
                || !processState.isJudged()
                && Math.abs(SystemClock.uptimeMillis() - lastJudgeTime/*校验不能太频繁*/) > 5 * 60 * 1000) {
            // && binds tighter than ||, so this runs when this class has judged but has no process
            // name, or when processState is not judged and more than 300000 ms have passed since
            // lastJudgeTime. Only the second case is rate-limited.
            status = status | 0X4;
            // The timestamp is taken before rejudge, so the five-minute gap counts from this
            // attempt even if it fails.
            lastJudgeTime = SystemClock.uptimeMillis();
            processState.rejudge();
            FutureTask<?> task = new FutureTask<>(new PlaceholderCallable());
            AsyncExecutor.executeSerial(task, "config_data_thread");
            long t1 = SystemClock.uptimeMillis();

            try {
                task.get(5, TimeUnit.SECONDS);
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
            } finally {
                rejudgeWait = SystemClock.uptimeMillis() - t1;
            }
        }

        // Each of the three waits can take up to 5 s, so the total can exceed 5000 ms; for
        // example, status 5 means both the init wait and the rejudge wait ran.
        long cost = SystemClock.uptimeMillis() - t0;
        if (cost > 5 * 1000 && DiagnosticReporter.hasListener()) {
            DiagnosticReporter.reportMessage("init check timeout, cost: " + cost + " status: " + status + " init_wait: " + initWait
                    + " judge_wait: " + judgeWait + " rejudge_wait: " + rejudgeWait);
        }

        // An empty process name after all waits is only reported; the call continues with
        // whichever accessor is active.
        if (TextUtils.isEmpty(processName) && DiagnosticReporter.hasListener()) {
            DiagnosticReporter.reportError(new ConfigJudgeException("runtime datajudge faild in config call"));
        }
    }

    public static void remove(String channel, String key) {
        ensureReady();
        // Empty or unknown channels and empty keys are reported through DiagnosticReporter, but
        // the removal still goes ahead.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(channel)) {
            // maybe channel set is wrong;
            DiagnosticReporter.reportError(new RuntimeException(" channel or key cannot be null!"));
        }
        if (!isValidChannel(channel)) {
            DiagnosticReporter.reportError(new RuntimeException(" channel must be wrong!"));
        }

        // The key leaves the cache and is marked recent before the accessor remove, so a read that
        // already fetched the old value skips caching it.
        cache.remove(key);
        addRecentKey(key);
        activeAccessor.remove(channel, key);
    }

    public static boolean getBoolean(String channel, String key) {
        ensureReady();
        // Looks up the registered default. The nested call repeats ensureReady, which the
        // reentrant class lock allows.
        boolean defaultValue = defaults.getBoolean(key);
        return getBoolean(channel, key, defaultValue);
    }

    public static boolean getBoolean(String channel, String key, boolean defValue) {
        ensureReady();
        // An empty key returns the default before any channel check; an empty or unknown channel
        // is only reported, and the lookup still runs.
        if (TextUtils.isEmpty(key)) {
            return defValue;
        }
        if (TextUtils.isEmpty(channel)) {
            // maybe channel set is wrong;
            DiagnosticReporter.reportError(new RuntimeException(" channel or key cannot be null!"));
        }
        if (!isValidChannel(channel)) {
            DiagnosticReporter.reportError(new RuntimeException(" channel must be wrong!"));
        }

        // The cache is keyed by key alone, so the same key in two channels shares one cache entry.
        Boolean result = cache.getBoolean(key);

        if (result != null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "cache hit," + "get:" + key);
            }
            return result;
        } else {
            Boolean value = activeAccessor.getBoolean(channel, key);
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "get:" + key + "," + value);
            }
            if (value != null) {
                // The fetched value is cached only if the key was not just written or removed, and
                // it is returned either way; a null value falls through to defValue.
                if (removeRecentKey(key)) {
                    cache.putBoolean(key, value);
                }
                return value;
            }
        }
        return defValue;
    }


    public static int getInt(String channel, String key) {
        ensureReady();
        // Same default lookup as the two-argument getBoolean.
        int defaultValue = defaults.getInt(key);
        return getInt(channel, key, defaultValue);
    }

    public static int getInt(String channel, String key, int defValue) {
        ensureReady();
        if (TextUtils.isEmpty(key)) {
            return defValue;
        }
        if (TextUtils.isEmpty(channel)) {
            // maybe channel set is wrong;
            DiagnosticReporter.reportError(new RuntimeException(" channel or key cannot be null!"));
        }
        if (!isValidChannel(channel)) {
            DiagnosticReporter.reportError(new RuntimeException(" channel must be wrong!"));
        }

        // Same flow as getBoolean: cache first, then the accessor with caching gated by
        // removeRecentKey, then defValue.
        Integer result = cache.getInt(key);

        if (result != null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "cache hit," + "get:" + key);
            }
            return result;
        } else {
            Integer value = activeAccessor.getInteger(channel, key);
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "get:" + key + "," + value);
            }
            if (value != null) {
                if (removeRecentKey(key)) {
                    cache.putInt(key, value);
                }
                return value;
            }
        }
        return defValue;
    }

    public static long getLong(String channel, String key) {
        ensureReady();
        long defaultValue = defaults.getLong(key);
        return getLong(channel, key, defaultValue);
    }

    public static long getLong(String channel, String key, long defValue) {
        ensureReady();
        if (TextUtils.isEmpty(key)) {
            return defValue;
        }

        if (TextUtils.isEmpty(channel)) {
            // maybe channel set is wrong;
            DiagnosticReporter.reportError(new RuntimeException(" channel or key cannot be null!"));
        }
        if (!isValidChannel(channel)) {
            DiagnosticReporter.reportError(new RuntimeException(" channel must be wrong!"));
        }

        // Same cache, accessor, recent-key and default flow as getBoolean.
        Long result = cache.getLong(key);
        if (result != null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "cache hit," + "get:" + key);
            }
            return result;
        } else {
            Long value = activeAccessor.getLong(channel, key);
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "get:" + key + "," + value);
            }
            if (value != null) {
                if (removeRecentKey(key)) {
                    cache.putLong(key, value);
                }
                return value;
            }
        }
        return defValue;
    }

    public static String getString(String channel, String key) {
        ensureReady();
        // Same default lookup as the two-argument getBoolean.
        String defaultValue = defaults.getString(key);
        return getString(channel, key, defaultValue);
    }

    /**
     * 支持权限与默认值的返回
     */
    public static Pair<Map, String> getStringWithFlags(String channel, String key, String defValue) {
        // The pair holds the flags first and the value second. The flags are non-null only when
        // neither the cache nor the accessor has the value.
        ensureReady();
        if (TextUtils.isEmpty(key)) {
            return new Pair<>(null, defValue);
        }

        if (TextUtils.isEmpty(channel)) {
            // maybe channel set is wrong;
            DiagnosticReporter.reportError(new RuntimeException(" channel or key cannot be null!"));
        }
        if (!isValidChannel(channel)) {
            DiagnosticReporter.reportError(new RuntimeException(" channel must be wrong!"));
        }

        String result = cache.getString(key);
        if (result != null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "cache hit," + "get:" + key);
            }
            return new Pair<>(null, result);
        } else {
            String value = activeAccessor.getString(channel, key);
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "get:" + key + "," + value);
            }
            if (value != null) {
                if (removeRecentKey(key)) {
                    cache.putString(key, value);
                }
                return new Pair<>(null, value);
            } else {
                // getFlags always returns the three suffix entries, so whenever the value is
                // missing this branch returns them, even if every flag is null.
                Map<String, Integer> flags = ConfigAccessFlags.getFlags(channel);
                if (flags != null && flags.size() > 0) {
                    return new Pair<>(flags, defValue);
                }
            }
        }
        return new Pair<>(null, defValue);
    }

    public static String getString(String channel, String key, String defValue) {
        ensureReady();
        if (TextUtils.isEmpty(key)) {
            return defValue;
        }
        if (TextUtils.isEmpty(channel)) {
            // maybe channel set is wrong;
            DiagnosticReporter.reportError(new RuntimeException(" channel or key cannot be null!"));
        }
        if (!isValidChannel(channel)) {
            DiagnosticReporter.reportError(new RuntimeException(" channel must be wrong!"));
        }

        // Same cache, accessor, recent-key and default flow as getBoolean.
        String result = cache.getString(key);
        if (result != null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "cache hit," + "get:" + key);
            }
            return result;
        } else {
            String value = activeAccessor.getString(channel, key);
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "get:" + key + "," + value);
            }
            if (value != null) {
                if (removeRecentKey(key)) {
                    cache.putString(key, value);
                }
                return value;
            }
        }
        return defValue;
    }

    public static float getFloat(String channel, String key) {
        ensureReady();
        float defaultValue = defaults.getFloat(key);
        return getFloat(channel, key, defaultValue);
    }

    public static float getFloat(String channel, String key, float defValue) {
        ensureReady();
        if (TextUtils.isEmpty(key)) {
            return defValue;
        }
        if (TextUtils.isEmpty(channel)) {
            // maybe channel set is wrong;
            DiagnosticReporter.reportError(new RuntimeException(" channel or key cannot be null!"));
        }
        if (!isValidChannel(channel)) {
            DiagnosticReporter.reportError(new RuntimeException(" channel must be wrong!"));
        }

        // Same cache, accessor, recent-key and default flow as getBoolean.
        Float result = cache.getFloat(key);
        if (result != null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "cache hit," + "get:" + key);
            }
            return result;
        } else {
            Float value = activeAccessor.getFloat(channel, key);
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "get:" + key + "," + value);
            }
            if (value != null) {
                if (removeRecentKey(key)) {
                    cache.putFloat(key, value);
                }
                return value;
            }
        }
        return defValue;
    }

    public static void putBoolean(String channel, String key, boolean value) {
        ensureReady();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The cache is written and the key marked recent before the accessor write, so a racing
        // read of the old stored value does not cache it over the new one. Empty keys are ignored
        // silently, and the channel is not validated.
        cache.putBoolean(key, value);
        addRecentKey(key);
        activeAccessor.putBoolean(channel, key, value);
    }


    public static void putInt(String channel, String key, int value) {
        ensureReady();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Same order as putBoolean: cache, recent key, accessor.
        cache.putInt(key, value);
        addRecentKey(key);
        activeAccessor.putInt(channel, key, value);
    }

    public static void putLong(String channel, String key, long value) {
        ensureReady();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Same order as putBoolean: cache, recent key, accessor.
        cache.putLong(key, value);
        addRecentKey(key);
        activeAccessor.putLong(channel, key, value);
    }

    public static void putString(String channel, String key, String value) {
        ensureReady();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Same order as putBoolean: cache, recent key, accessor.
        cache.putString(key, value);
        addRecentKey(key);
        activeAccessor.putString(channel, key, value);
    }

    public static void putFloat(String channel, String key, float value) {
        ensureReady();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Same order as putBoolean: cache, recent key, accessor.
        cache.putFloat(key, value);
        addRecentKey(key);
        activeAccessor.putFloat(channel, key, value);
    }

    public static void putAll(String channel, Map<String, ?> values) {
        ensureReady();
        // Unlike the single puts, no key is checked or marked recent, and the map goes to both the
        // cache and the accessor as given.
        cache.putAll(values);
        activeAccessor.putAll(channel, values);
    }

    public static boolean contains(String channel, String key) {
        ensureReady();
        // Here the channel checks run before the empty-key check, unlike in the getters; a cache
        // hit answers true without asking the accessor.
        if (TextUtils.isEmpty(channel)) {
            // maybe channel set is wrong;
            DiagnosticReporter.reportError(new RuntimeException(" channel or key cannot be null!"));
        }
        if (!isValidChannel(channel)) {
            DiagnosticReporter.reportError(new RuntimeException(" channel must be wrong!"));
        }
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        Boolean result = cache.contains(key);
        if (result) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "cache contain:" + key);
            }
            return true;
        } else {
            Boolean value = activeAccessor.contains(channel, key);
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "checkout contain:" + key + "," + value);
            }
            if (value != null) {
                return value;
            }
        }
        return false;
    }

    /**
     * 加入配置更新观察者
     */
    public static void addListener(String channel, List<String> keys, ConfigListener listener) {
        ensureReady();
        // listenerHub exists only after doInit, so ensureReady runs first; ConfigSyncListener
        // feeds this hub from accessor events.
        listenerHub.registerObserver(channel, keys, listener);
    }


    public static void removeListener(String channel, ConfigListener listener) {
        ensureReady();
        listenerHub.unregisterObserver(channel, listener);
    }


    static void refreshCache(String channel, List<String> keys) {
        // Called from ConfigSyncListener for changed keys. Each value is re-read through the
        // active accessor and stored even if it is null; the channel selects the source, but the
        // cache entry is keyed by key only.
        if (keys != null && keys.size() > 0) {
            for (String key : keys) {
                Object value = activeAccessor.getObject(channel, key);
                cache.put(key, value);
            }
        }

    }

    static void evictCache(List<String> keys) {
        // Removes each key from the cache whichever channel it came from; a null or empty list
        // does nothing.
        if (keys != null && keys.size() > 0) {
            for (String key : keys) {
                cache.remove(key);
            }
        }


    }

}
