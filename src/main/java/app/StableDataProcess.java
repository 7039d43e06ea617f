/*
 * Decides the main data process in a fixed way. judge copies the default authority from
 * ProcessAuthConfig into mainAuth and reports it through ProcessAuthCallback. isMainProcess then
 * compares the current process name with mainAuth. State is guarded by the lock object, and judge
 * also holds the instance monitor. rejudge only logs and repeats judge, so it can pick up a
 * default authority set after the first call.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PackageUtils;

/**
 * 进程状态判断策略 稳定策略直接使用预先设置的默认Auth
 */

public class StableDataProcess implements DataProcessController {
    private String mainAuth; // 主进程的AUTHORITY进程名
    private Context context;
    /**
     * Private monitor that guards mainAuth, judged and processName.
     */
    private byte[] lock = new byte[0];
    private boolean judged;
    private String processName; // 当前进程名

    private ProcessAuthCallback callback;
    public StableDataProcess(Context context, ProcessAuthCallback callback) {
        this.callback = callback;
        this.context = context;
    }


    /** 进行一次判断 */
    @Override
    public synchronized void judge() {
        synchronized (lock) {
            // 在稳定模式下，直接返回一份预先存在的默认Auth值
            mainAuth = ProcessAuthConfig.getDefaultAuth();
            if (!TextUtils.isEmpty(mainAuth)) {
                if (Logging.isDebugLogging()) {
                    Logging.d("DataProcessStableImpl",
                            "get the default defaultAuth success ， mainDataProcessAuth：" + mainAuth);
                }
                // judged becomes true only here. An empty default leaves it unchanged, so an
                // earlier success stays recorded even though mainAuth is now empty.
                judged = true;
                if (callback != null) {
                    // The callback runs while both monitors are held, in this branch and in the
                    // failure branch.
                    callback.onAuthResolved(mainAuth);
                }
            } else {
                // A null default also logs and reports a message. An empty string skips that but,
                // like null, still reaches the callback and the error report.
                if (mainAuth == null) {
                    if (Logging.isDebugLogging()) {
                        Logging.d("DataProcessStableImpl", "get the default mainprocess failure in stable mode");
                    }
                    if(DiagnosticReporter.hasListener()){
                        DiagnosticReporter.reportMessage("get the default mainprocess failure in stable mode");
                    }
                }
                if (callback != null) {
                    callback.onAuthResolved(mainAuth);
                }
                if(DiagnosticReporter.hasListener()){
                    DiagnosticReporter.reportError(new ConfigJudgeException("judge main process failed in the stable mode , must set default DefaultAuth in this mode"));
                }
            }
        }
    }

    /** 重新进行判断 稳定模式下等效于重新调用judge() */
    @Override
    public void rejudge() {
        if (Logging.isDebugLogging()) {
            Logging.d("DataProcessStableImpl", "data process rejudge in stable mode");
        }
        if(DiagnosticReporter.hasListener()){
            DiagnosticReporter.reportMessage("data process rejudge in stable mode");
        }
        judge();
    }

    /** 当前是否为主进程 在稳定策略下，只有当前进程名与主进程Auth一致时才被认为是主进程 */
    @Override
    public boolean isMainProcess() {
        synchronized (lock) {
            // The process name is looked up once and then cached.
            if (processName == null) {
                processName = PackageUtils.getProcessName(context);
            }

            // Returns false before a successful judge or when the process name is unknown.
            // Example: with mainAuth p1, current process p1 gives true and p1:x gives false.
            if (TextUtils.isEmpty(processName) || TextUtils.isEmpty(mainAuth)) {
                return false;
            }

            return processName.equals(mainAuth);
        }
    }

    /** 获取当前进程的mainauth */
    @Override
    public String getMainAuth() {
        synchronized (lock) {
            return mainAuth;
        }
    }

    @Override
    public String getResolvedAuth() {
        // Read without the lock. mainAuth is mapped through ProcessAuthConfig's second map,
        // returned unchanged when there is no entry, and null before judge.
        return ProcessAuthConfig.resolveSecondaryAuth(mainAuth);
    }

    /** 是否已经判断进程 */
    @Override
    public boolean isJudged() {
        synchronized (lock) {
            return judged;
        }
    }

}
