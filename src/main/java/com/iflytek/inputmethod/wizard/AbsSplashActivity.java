/*
 * Splash screen that decides where the app opens. If the input method state is 2, it shows a
 * placeholder, starts a 1000 ms minimum-display timer, binds the assist and main process services,
 * and installs the settings bundle. Otherwise it goes straight to the wizard. Once both services
 * are bound, onConnected runs the entry-permission check, and a grant clears
 * mIsWaitDyanamicPermissionRequest. checkSwitchToSettings then switches only when both services
 * and the install result are present, the timeout flag is set, the page is not stopped, the
 * permission wait is cleared, and no switch has happened yet. Those service, result and timeout
 * fields are public, and this class reads them but never assigns them. onStop reports how long
 * binding and installing took.
 */
package com.iflytek.inputmethod.wizard;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import app.AssistServiceListener3;
import app.MainProcessServiceListener;
import app.PrivacyAuthManager;
import app.SplashDispatchCallback;
import app.SplashHandler;
import app.SplashInstallCallback;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.ImeUtils;
import com.iflytek.figi.CancelableTask;
import com.iflytek.figi.InstallResult;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.depend.settingprocess.utils.EntryViewUtils;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动闪屏页, 输入法未启用时切换到WizardActivity，否则安装设置插件并绑定服务后切换到设置页面
 */
public abstract class AbsSplashActivity extends FlytekActivity {

    /**
     * Extra key under which dispatchPage passes mSplashShowTime to the settings page.
     */
    public static final String EXTRA_PRE_SPLASH_SHOW_TIME = "extra_pre_splash_show_time";
    public static final String TAG = AbsSplashActivity.class.getSimpleName();
    /**
     * MSG_SPLASH_TIMEOUT:消息，代表闪屏显示超时
     */
    private static final int MSG_SPLASH_TIMEOUT = 1;
    /**
     * Delay before MSG_SPLASH_TIMEOUT is sent, so the splash stays up for at least this many
     * milliseconds.
     */
    private static final int SPLASH_SHOW_MIN_TIME = 1000;
    /**
     * Delay in milliseconds before finishing once the entry permissions are refused.
     */
    private static final int PERMISSION_REFUSED_DELAY_FINISH_TIME = 200;
    /**
     * mStopped:记录该页面是否已经stop
     */
    protected boolean mStopped;
    /**
     * A non-null value means the settings bundle install has reported a result; it is one of the
     * three conditions checkSwitchToSettings waits for.
     */
    public InstallResult mResult;
    /**
     * Set right after onSwitchToSettings so that later calls to checkSwitchToSettings do not
     * switch a second time.
     */
    protected boolean mHasSwitched;

    /**
     * mMainProcess:设置(Settings)与数据(main)进行通讯的接口
     */
    public IMainProcess mMainProcess;
    /**
     * mAssistService:设置(Settings)与辅助(assist)进行通讯的接口
     */
    public AssistProcessService mAssistService;
    /**
     * mMainServiceListener:和main进程绑定的监听器
     */
    private BundleServiceListener mMainServiceListener = new MainProcessServiceListener(this);
    /**
     * mAssistServiceListener:和assist进程绑定的监听器
     */
    private BundleServiceListener mAssistServiceListener = new AssistServiceListener3(this);
    /**
     * mBundleTask:监听器(SplashInstallCallback),用来解压安装bundle包
     */
    private CancelableTask mBundleTask = new CancelableTask(new SplashInstallCallback(this));
    /**
     * mSplashTimeout:是否超时
     */
    public boolean mSplashTimeout;
    /**
     * Stays true until both services are bound and the entry permissions answered (onConnected).
     * While it is true, checkSwitchToSettings never switches.
     */
    private boolean mIsWaitDyanamicPermissionRequest;
    /**
     * Created the first time both services are present; because it is then non-null, onConnected
     * does not start the permission check again.
     */
    private EntryPermissionHelper mEntryPermissionHelper;
    /**
     * dialog:进入设置页面前弹出的对话框
     */
    private Dialog dialog;
    /**
     * mSplashShowTime, 闪屏显示的时间 单位:毫秒
     */
    private long mSplashShowTime;

    /**
     * 执行onCreate方法时的时间点(SystemClock.uptimeMillis)
     */
    public long mOnCreateTime;
    /**
     * Reported in onStop as "d_install_time", or as -1 when mResult is still null.
     */
    public long mBundleInstallTime;
    private long mAssistBindTime;
    private long mMainBindTime;
    /**
     * Zero means not yet recorded. It is set either when all three readiness conditions first hold
     * or in onStop, whichever comes first.
     */
    private long mSwitchShowTime;
    private SplashHandler mUIHandler;

    private static final String BUNDLE_SETTINGS_PACKAGE = "com.iflytek.inputmethod.setting";

    public AbsSplashActivity() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "onCreate : " + getClass().getName());
        }
        // 在申请权限前,请不要启动Assist加载MainProcess
        mIsWaitDyanamicPermissionRequest = true;
        // 启动闪屏页并绑定handler,用来计时
        if (ImeUtils.getOurInputMethodState(this) == 2) {
            // 全面屏系统UI全屏模式，需通过代码实现
            DisplayUtils.setSystemUIFullScreen(this, getWindow().getDecorView());
            setContentView(R.layout.splash_screen_placeholder);
            mUIHandler = new SplashHandler(this);

            // Taken before the timer and the bindings start, so every elapsed time below is
            // measured from this point.
            mOnCreateTime = SystemClock.uptimeMillis();
            mUIHandler.sendEmptyMessageDelayed(MSG_SPLASH_TIMEOUT, SPLASH_SHOW_MIN_TIME);

            // Both bindings are made here and released in onDestroy; the listeners route
            // connections back into onAssistConnected and onMainConnected.
            getBundleContext().bindService(AssistProcessService.class.getName(), mAssistServiceListener);
            getBundleContext().bindService(IMainProcess.class.getName(), mMainServiceListener);

            // 安装设置插件
            installBundle(BUNDLE_SETTINGS_PACKAGE, mBundleTask);
        } else {
            // On this path mUIHandler stays null, which is why onStop and onDestroy check it
            // before use.
            switchToWizard();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mStopped is only set in onStop, so a restart after being stopped closes the splash
        // instead of showing it again.
        if (mStopped) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "onResume");
        }
    }

    public long getSplashShowTime() {
        return mSplashShowTime;
    }

    /**
     * 重写该方法修改Activity切换时的动画效果
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Passing 0 for both transitions removes the activity switch animation; finish does the
        // same.
        overridePendingTransition(0, 0);
    }

    /**
     * 重写该方法修改Activity切换时的动画效果
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "onStop");
        }
        mStopped = true;

        // If the privacy dialog was created but is no longer on screen when the page stops, a
        // finish message is queued for 500 ms later.
        if (dialog != null && !dialog.isShowing() && mUIHandler != null) {
            mUIHandler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, FINISH_DELAY_TIME);
        }

        long delayTime = 0L;
        // If the switch point was never reached, the total time up to stopping is used instead.
        // For example, created at 10000 ms uptime and stopped at 12500 gives 2500.
        if (mSwitchShowTime == 0L) {
            mSwitchShowTime = SystemClock.uptimeMillis() - mOnCreateTime;
        }
        delayTime = mSwitchShowTime;
        boolean isSwitch = true;
        // "d_switch" is true only when both services and the install result were all present at
        // stop time.
        if (mMainProcess == null || mAssistService == null || mResult == null) {
            isSwitch = false;
        }
        Map<String, String> map = new HashMap<>();
        map.put("opcode", "FT86001");
        map.put("d_switch", String.valueOf(isSwitch));
        map.put("d_total_time", String.valueOf(delayTime));
        // Each phase time is reported only if that phase finished; an unfinished phase is reported
        // as -1.
        map.put("d_main_time", String.valueOf
                (mMainProcess != null ? mMainBindTime : -1));
        map.put("d_assist_time", String.valueOf
                (mAssistService != null ? mAssistBindTime : -1));
        map.put("d_install_time", String.valueOf
                (mResult != null ? mBundleInstallTime : -1));
        LogAgent.collectOpLog(map, "oplog_bundletime");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "onDestroy");
        }
        // Releases the bindings and cancels the install task, and the handler's pending timeout
        // and finish messages are dropped, so nothing fires on a destroyed activity.
        getBundleContext().unBindService(mAssistServiceListener);
        getBundleContext().unBindService(mMainServiceListener);
        mBundleTask.cancel();
        if (mUIHandler != null) {
            mUIHandler.removeCallbacksAndMessages(null);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (mEntryPermissionHelper != null) {
            mEntryPermissionHelper.destroy();
        }
    }

    /**
     * 和某个Assist进程连接成功后调用
     */
    public void onAssistConnected(AssistProcessService assistService) {
        // The passed service is not stored here; onConnected checks the mAssistService field
        // instead.
        mAssistBindTime = SystemClock.uptimeMillis() - mOnCreateTime;
        onConnected();
    }

    public void onMainConnected(IMainProcess mainProcess) {
        mMainBindTime = SystemClock.uptimeMillis() - mOnCreateTime;
        onConnected();
    }

    /**
     * 与某个进程连接成功后调用
     */
    protected void onConnected() {
        // Clearing the wait flag, only once both services are bound and the entry permissions are
        // answered, is what allows a switch.
        if (mMainProcess != null && mAssistService != null && mEntryPermissionHelper == null) {
            // The entry permissions are asked once the main values can be read; a refusal closes
            // the splash shortly after.
            mEntryPermissionHelper = new EntryPermissionHelper(this, mMainProcess);
            // checkPermissions throws only for a null callback. Any exception here is merely
            // logged in debug builds, and mIsWaitDyanamicPermissionRequest then stays true, so no
            // switch happens.
            try {
                mEntryPermissionHelper.checkPermissions(new EntryPermissionHelper.PermissionCheckCallback() {
                    @Override
                    public void onResult(boolean result) {
                        // A refusal never clears the wait flag; the page just finishes after a 200
                        // ms delay.
                        if (!result) {
                            mUIHandler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, PERMISSION_REFUSED_DELAY_FINISH_TIME);
                            return;
                        }
                        // 绑定assist 与 main 成功后才算申请完成，可以启动assist来实例化MainProcess
                        mIsWaitDyanamicPermissionRequest = false;
                        // The timer or the install may already have completed while permissions
                        // were pending, so the gate is re-evaluated here.
                        checkSwitchToSettings();
                    }
                });
            } catch (Exception e) {
                if (Logging.isDebugLogging()) {
                    Logging.e(TAG, "checkPermissions", e);
                }
            }
        }
    }

    /**
     * 执行切换闪屏页
     */
    public void onSwitchToSettings() {
        Intent intent = getIntent();
        // The entry type decides both whether the privacy dialog is needed and which settings page
        // SettingLauncher opens.
        int type = EntryViewUtils.getDetailEntryViewTypeFromLauncher(this, mAssistService);
        // Type 512 skips the privacy dialog. The dialog is created once and reused on later calls,
        // and it receives the type through SplashDispatchCallback.
        if (512 != type
                && PrivacyAuthManager.shouldShowAuthDecl()) { // 入口类型非512且需要显示对话框时，先显示对话框
            if (dialog == null) {
                dialog = PrivacyAuthManager
                        .createFirstDialog(this, new SplashDispatchCallback(this, type));
            }

            dialog.show();
        } else {
            // 切换页面
            dispatchPage(type);
        }
    }

    public final void dispatchPage(int type) {
        Intent intent = getIntent();
        // Defaults are put first and the incoming extras are copied over them with putAll, so an
        // incoming extra with the same key replaces the default; "launcher_from_desktop" falls
        // back to "settings" when it is absent.
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_PRE_SPLASH_SHOW_TIME, getSplashShowTime());
        bundle.putInt("launch_view_from_type", 256);
        String launcherType = null;
        if (intent != null && intent.getExtras() != null) {
            bundle.putAll(intent.getExtras());
            launcherType = intent.getStringExtra("launcher_from_desktop");
        }
        if (launcherType == null) {
            launcherType = "settings";
        }
        bundle.putString("launcher_from_desktop", launcherType);
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "mLauncherType : " + launcherType + " , type ; " + type);
        }
        SettingLauncher.launch(this, bundle, type);
    }

    private void switchToWizard() {
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "switch To Wizard");
        }
        Intent intent = new Intent(this, WizardActivity.class);
        // NEW_TASK with CLEAR_TASK starts the wizard in a fresh task, removing the splash and
        // anything under it; the original extras are copied across.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (getIntent() != null) {
            intent.putExtras(getIntent());
        }
        startActivity(intent);
        finish();
    }

    /**
     * 切换到Error页面
     */
    public final void switchToError() {
        if (Logging.isDebugLogging()) {
            Logging.e(TAG, "switchToError");
        }
        // Only NEW_TASK is set here, and no extras are forwarded.
        Intent intent = new Intent(this, SpaceLowActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private static final int FINISH_DELAY_TIME = 500;

    private static final int MSG_FINISH_ACTIVITY = 3;

    /**
     * 检查是否开启下一页(设置页面)
     */
    public final void checkSwitchToSettings() {
        // 判断与main 和 assist进程是否连接完成，以及插件是否安装完成
        if (mMainProcess == null || mAssistService == null || mResult == null) {
            // No times are recorded until both services and the install result are all present.
            return;
        }

        // Records, once, the elapsed time at which all three conditions first held; onStop reports
        // this value.
        if (mSwitchShowTime == 0L) {
            mSwitchShowTime = SystemClock.uptimeMillis() - mOnCreateTime;
        }
        // mSplashShowTime is fixed the first time the timeout has passed while the page is still
        // visible, and it is what dispatchPage forwards.
        if (mSplashTimeout && !mStopped) {
            if (mSplashShowTime == 0L) {
                mSplashShowTime = SystemClock.uptimeMillis() - mOnCreateTime;
            }

            // Both the permission grant and the no-earlier-switch check must pass. Otherwise a
            // later call, such as the one from the permission callback, performs the switch.
            if (!mIsWaitDyanamicPermissionRequest && !mHasSwitched) {
                if (Logging.isDebugLogging()) {
                    Logging.i(TAG, "onSwitchToSettings time : " + mSplashShowTime);
                }
                onSwitchToSettings();
                // 防止多次切换闪屏页
                mHasSwitched = true;
            }
        }
    }
}
