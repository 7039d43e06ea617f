/*
 * Collects operation, statistic, JSON, binary and batch logs and forwards them to a remote log
 * service. Each public collect or command method fills an ImeLog and posts it to mHandler.
 * collectLogInHandlerThread takes such a log and either forwards it through mRemoteLogService,
 * with the remote method chosen from the log's fields, or starts a bind and caches the log in a
 * bounded queue. handleServiceConnectedInHandlerThread replays that queue. setProcessInfo has to
 * run before any binding, and outside the isGp process binding also waits for setFIGIInited.
 */
package com.iflytek.inputmethod.depend.datacollect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.text.TextUtils;

import app.AssistServiceListener2;
import app.LogServiceConnection;
import app.LogAgentHandler;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assistapp.IRemoteLogServiceBinder;
import com.iflytek.inputmethod.depend.datacollect.entity.BaseLog;
import com.iflytek.inputmethod.depend.datacollect.entity.ErrorLog;
import com.iflytek.inputmethod.depend.datacollect.entity.SpeechLog;
import com.iflytek.sdk.thread.handler.AsyncHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogAgent {

    /**
     * Null means no connection. collectLogInHandlerThread then binds and caches instead of calling
     * it, and bindService returns at once while it is set.
     */
    public static IRemoteLogServiceBinder mRemoteLogService;

    /**
     * Set once a bind attempt has been made, so bindService starts no other attempt while it stays
     * true, even if that attempt threw.
     */
    public static boolean mBinded = false;
    private static Context mContext;


    private static final String TAG = "LogAgent";

    private static BundleServiceListener mAssistServiceListener = new AssistServiceListener2();

    private static final int MSG_COLLECT_LOG = 1;
    private static final int MSG_SERVICE_CONNECTED = 2;
    private static final int MSG_FIGI_INITED = 4;
    /**
     * Checked with >, so the queue can reach 101 entries: at 101 the head is dropped and the new
     * log is added, which leaves 101 again.
     */
    private static final int MAX_CACHE_SIZE = 100;
    /**
     * Picks how bindService connects: a direct Android bind to the assist service class when true,
     * the FIGI bundle context otherwise. handleFIGIInited and setFIGIInited start no bind when it
     * is true.
     */
    private static boolean mIsGpProcess = false;
    private static boolean mFIGIInited = false;

    /**
     * Logs that could not be delivered, oldest at the head. It is created on the first failure and
     * drained by handleServiceConnectedInHandlerThread.
     */
    private static ConcurrentLinkedQueue<ImeLog> mMessageBlockingQueue;

    public static void collectOpLog(String evenId) {
        collectOpLog(evenId, null, "oplog");
    }

    public static void collectOpLog(Map<String, String> extras, String container) {
        collectOpLog(null, extras, container);
    }

    public static void collectOpLog(Map<String, String> extras) {
        collectOpLog(null, extras, "oplog");
    }

    public static void collectOpLog(String evenId, Map<String, String> extras) {
        collectOpLog(evenId, extras, "oplog");
    }

    /**
     * An op log is posted only if it has an event id or an opcode extra; otherwise it is dropped
     * without notice. The type is always oplog and only the container varies, so
     * collectOpLog(null, {opcode=1}, "x") is posted with type oplog and container x.
     */
    public static void collectOpLog(String evenId, Map<String, String> extras, String container) {
        if (!TextUtils.isEmpty(evenId) || (extras != null && extras.containsKey("opcode"))) {
            collectLogImpl("oplog", container, evenId, 0, extras, null);
        }
    }

    public static void collectStatLog(String evenId, int count) {
        collectLogImpl("statlog", "statlog", evenId, count, null, null);
    }

    public static void collectStatLog(String type, String evenId, int count) {
        collectLogImpl(type, type, evenId, count, null, null);
    }

    public static void collectStatLog(String type, String container, String evenId, int count) {
        collectLogImpl(type, container, evenId, count, null, null);
    }

    /**
     * The -1 count is never read for this log, because collectLog(ImeLog) checks countExtras
     * before count.
     */
    public static void collectBatchStatLog(String type, String container, Map<String, Integer> extras) {
        collectLogImpl(MSG_COLLECT_LOG, type, container, null, -1, null, null, false, extras);
    }

    public static void collectLog(String type, Map<String, String> extras) {
        collectLogImpl(type, type, null, 0, extras, null);
    }

    public static void collectLog(String type, Map<String, String> extras, String container) {
        collectLogImpl(type, container, null, 0, extras, null);
    }

    public static void collectLog(String type, String evenId, Map<String, String> map) {
        collectLogImpl(type, type, evenId, 0, map, null);
    }

    public static void collectLog(String type, String evenId, Map<String, String> map, String container) {
        collectLogImpl(type, container, evenId, 0, map, null);
    }

    /**
     * A null json leaves content null, so the log goes out through the map path with null extras
     * rather than as JSON.
     */
    public static void collectLog(String type, String evenId, JSONObject json) {
        collectLogImpl(type, type, evenId, 0, null, json == null ? null : json.toString());
    }

    public static void collectLog(String type, String container, JSONArray array) {
        collectLogImpl(type, container, null, 0, null, array == null ? null : array.toString());
    }

    public static void collectBinLog(String type, String container, String base64LogContent) {
        collectLogImpl(MSG_COLLECT_LOG, type, container, null, 0, null, base64LogContent, true);
    }

    /**
     * The type argument only picks the ErrorLog container: type ASRERRORLOG gives asrerrorlog, and
     * anything else gives errorlog. A BaseLog that is neither subclass is still sent, with null
     * type, event id and container.
     */
    public static void collectLog(String type, BaseLog log) {
        String typeName = null;
        String container = null;
        String evenId = null;
        if (log != null) {
            if (log instanceof ErrorLog) {
                container = "asrerrorlog".equalsIgnoreCase(type) ? "asrerrorlog" : "errorlog";
                typeName = "errorlog";
                evenId = "";
            } else if (log instanceof SpeechLog) {
                typeName = "monitorlog";
                container = "monitorlog_speech";
                evenId = "mvoice";
            }

            collectLog(typeName, evenId, log.toMap(), container);
        }
    }

    /**
     * The int travels as its decimal string in the log's type field and reaches execLogCmd with
     * command 2.
     */
    public static void uploadLogByType(int type) {
        collectLogImpl(MSG_SERVICE_CONNECTED, String.valueOf(type));
    }

    /**
     * Commands 3, 4 and 5 carry no type, and collectLogInHandlerThread passes the number unchanged
     * to execLogCmd.
     */
    public static void collectOpenSettings() {
        collectLogImpl(3, null);
    }

    public static void uploadErrorLog() {
        collectLogImpl(4, null);
    }

    public static void startInputView() {
        collectLogImpl(5, null);
    }

    public static void onLoggerInited() {
    }
    /**
     * Must run before binding, because bindService uses mContext for the direct bind and
     * mIsGpProcess to pick the route. isAssistProcess is only logged.
     */
    public static void setProcessInfo(Context context, boolean isAssistProcess, boolean isGp) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "process info: " + "  isAssistProcess:" + isAssistProcess + " , isGp:" + isGp);
        }
        mContext = context;
        mIsGpProcess = isGp;
    }

    public static void handleFIGIInited() {
        if (!mIsGpProcess) {
            bindService();
        }
    }

    private static void collectLogImpl(String type, String container, String evenId, int count, Map<String, String> extras,
                                       String content) {
        collectLogImpl(MSG_COLLECT_LOG, type, container, evenId, count, extras, content, false);
    }

    private static void collectLogImpl(int cmd, String type) {
        collectLogImpl(cmd, type, null, null, 0, null, null, false);
    }

    private static void collectLogImpl(int cmd, String type, String container, String evenId, int count,
                                       Map<String, String> extras, String content, boolean isBinLog) {
        collectLogImpl(cmd, type, container, evenId, count, extras, content, isBinLog, null);
    }

    /**
     * Every entry point ends here. The message what is always MSG_COLLECT_LOG, while the cmd
     * inside the ImeLog decides what collectLogInHandlerThread does with the log.
     */
    private static void collectLogImpl(int cmd, String type, String container, String evenId, int count,
                                       Map<String, String> extras, String content, boolean isBinLog, Map<String, Integer> countExtras) {
        ImeLog log = ImeLog.obtain();
        log.cmd = cmd;
        log.type = type;
        log.controlCode = container;
        log.eventName = evenId;
        log.extras = extras;
        log.count = count;
        log.content = content;
        log.isBinLog = isBinLog;
        log.countExtras = countExtras;
        mHandler.sendMessage(mHandler.obtainMessage(MSG_COLLECT_LOG, log));
    }

    @SuppressLint("HandlerLeak")
    public static AsyncHandler mHandler = new LogAgentHandler();

    /**
     * Returns true only when the remote call ran without throwing. With no service it starts a
     * bind and the log is cached for later. Commands outside 1 to 5 make no call but still count
     * as delivered and are recycled.
     */
    public static boolean collectLogInHandlerThread(final ImeLog log) {
        boolean success = false;
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "logagent collect log : " + log.type + " " + log.extras + " " + log.content);
        }

        if (mRemoteLogService == null) {
            bindService();
        } else {
            try {
                switch (log.cmd) {
                    case MSG_COLLECT_LOG:
                        collectLog(log);
                        break;
                    case MSG_SERVICE_CONNECTED:
                        execLogCmd(MSG_SERVICE_CONNECTED, log.type);
                        break;
                    case 3:
                    case 4:
                    case 5:
                        execLogCmd(log.cmd, null);
                        break;
                    default:
                        break;
                }

                success = true;
            } catch (Exception e1) {
                success = false;
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "across process failed : " + e1.getMessage());
                }
            }
        }
        if (success) {
            log.recycle();
        } else {
            cacheLogInCurrentProcess(log);
        }
        return success;
    }

    private static void execLogCmd(int cmd, String type) throws RemoteException {
        mRemoteLogService.execLogCmd(cmd, type);
    }

    /**
     * The first matching field decides the remote call: the binary flag, then batch counts, then a
     * non-zero count, then extras when content is null, else JSON content. For example,
     * collectStatLog with count 0 has no content, so it is sent through collectLog as a plain log
     * with null extras.
     */
    private static void collectLog(ImeLog log) throws RemoteException {
        if (log.isBinLog) {
            mRemoteLogService.collectBinLog(log.type, log.controlCode, log.content);
        } else if (log.countExtras != null) {
            mRemoteLogService.collectBatchStatLog(log.type, log.controlCode, log.countExtras);
        } else if (log.count != 0) {
            mRemoteLogService.collectStatLog(log.type, log.controlCode, log.eventName, log.count);
        } else if (log.content == null) {
            mRemoteLogService.collectLog(log.type, log.controlCode, log.eventName, log.extras);
        } else {
            mRemoteLogService.collectJsonLog(log.type, log.controlCode, log.eventName, log.content);
        }
    }

    /**
     * Does nothing while a service exists or after an attempt. Outside the isGp process it also
     * waits for setFIGIInited, and until then mBinded stays false so a later call can retry.
     */
    private static void bindService() {
        if (mRemoteLogService != null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "service is not null, return");
            }
            return;
        }
        if (!mBinded) {
            if (mIsGpProcess) {
                try {
                    // The service class is looked up by name at runtime. If the lookup or the bind
                    // throws, the exception is only logged and the attempt still counts as made.
                    Class<?> assistAppServiceClass = Class.forName("com.iflytek.inputmethod.remote.assist.AssistAppService");
                    Intent intent = new Intent(mContext, assistAppServiceClass);
                    mContext.bindService(intent, mOrgServiceConnection, Context.BIND_AUTO_CREATE);
                } catch (Exception e) {
                    if (Logging.isDebugLogging()) {
                        Logging.d(TAG, "bind with org context faild");
                    }
                }
                mBinded = true;
            } else {
                if (mFIGIInited) {
                    final BundleContext context = FIGI.getBundleContext();
                    // A null bundle context skips the bind but still sets mBinded below.
                    if (context != null) {
                        context.bindService(AssistProcessService.class.getName(), mAssistServiceListener);
                    }
                    if (Logging.isDebugLogging()) {
                        Logging.d(TAG, "bind with figi context is null ");
                    }
                    mBinded = true;
                }
            }
        }
    }

    private static ServiceConnection mOrgServiceConnection = new LogServiceConnection();

    /**
     * Drains oldest first and stops at the first failure; the head is taken off before delivery,
     * and a failed log is queued again at the tail.
     */
    public static void handleServiceConnectedInHandlerThread() {
        // Stopping on failure matters: collectLogInHandlerThread re-adds a failed log at the tail,
        // so going on would poll it again and loop while the service stays unreachable.
        if (mMessageBlockingQueue != null) {
            boolean success = true;
            while (success && !mMessageBlockingQueue.isEmpty()) {
                ImeLog log = mMessageBlockingQueue.poll();
                success = collectLogInHandlerThread(log);
            }
        }
    }

    private static void cacheLogInCurrentProcess(ImeLog log) {
        if (log != null) {
            if (mMessageBlockingQueue == null) {
                mMessageBlockingQueue = new ConcurrentLinkedQueue<ImeLog>();
            }
            // Drops the oldest log to make room. The queue cannot be empty here, since its size
            // exceeds 100.
            if (mMessageBlockingQueue.size() > MAX_CACHE_SIZE) {
                mMessageBlockingQueue.remove();
            }
            mMessageBlockingQueue.add(log);
        }
    }

    /**
     * The flag is set before posting, so anything that runs for MSG_FIGI_INITED already sees it.
     * Removing pending copies first leaves at most one queued.
     */
    public static void setFIGIInited() {
        mFIGIInited = true;
        if (!mIsGpProcess) {
            mHandler.removeMessages(MSG_FIGI_INITED);
            mHandler.sendEmptyMessage(MSG_FIGI_INITED);
        }
    }

}
