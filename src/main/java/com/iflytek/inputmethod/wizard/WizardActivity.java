/*
 * Two-step setup screen that leads the user to enable this input method in system settings and
 * then pick it as the current one. ImeUtils.getOurInputMethodState drives the buttons. State 0
 * enables step 1, and any state other than 0 or 2 enables step 2. State 2 forwards to
 * SplashFromWizardActivity, after the privacy dialog when one is required. After settings or the
 * picker is opened, delayed messages on mHandler poll that state while toasts prompt the user. Op
 * logs are buffered in mLogPool until mAssistService is set, and the buffer is forwarded to the
 * splash screen; while setup is unfinished, onStop posts a notification that reopens this screen.
 */
package com.iflytek.inputmethod.wizard;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.PrivacyAuthManager;
import app.WizardHandler;
import app.AssistServiceListener4;
import app.WizardDispatchCallback;
import app.SystemImeSettingClickListener;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.ImeUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.logutil.NoticeLogUtils;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.notice.entity.NoticeData;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public class WizardActivity extends FlytekActivity implements View.OnClickListener, View.OnKeyListener
{

    private static final String TAG = "WizardView";

    /**
     * Upper bound for mCurrCheckActivateOrEnableMsgCnt. The checks compare with <=, so counts 0
     * through 200 each repost. One polling run thus makes at most 201 rechecks, 300 ms apart, or
     * roughly 60 seconds.
     */
    private final static int CHECK_ACTIVATE_OR_ENABLE_MSG_MAX_CNT = 200;

    private final static int CHECK_ACTIVATE_OR_ENABLE_MSG_DELAY = 300;

    /**
     * 识别内部消息之ID
     */
    private static final int MSG_CHECK_ACTIVATED = 1;

    /**
     * 识别内部消息之ID
     */
    private static final int MSG_CHECK_ENABLED = 2;

    /**
     * 识别内部消息之ID
     */
    private static final int MSG_SHOW_NORAML_TOAST = 3;

    /**
     * 识别内部消息之ID
     */
    private static final int MSG_SHOW_ACTIVATE_TOAST = 4;

    private static final int MSG_AUTO_GO_INPUTMETHOD_PICKER = 5;

    /**
     * 激活提示Toast的延迟显示时间
     */
    private static final int WIZARD_TOAST_DELAY = 500;

    /**
     * Number of back-key events inside the window that are swallowed with a toast before the next
     * one is let through.
     */
    private static final int INTERCEPT_BACKKEY_CLICK_NUM = 1;

    /**
     * Window in milliseconds, counted from the first back-key event; once it passes, counting
     * starts over.
     */
    private static final long BACKKEY_CLICK_VAILD_TIME = 3000L;

    /**
     * Op logs collected while mAssistService is null, kept in arrival order; switchToEntry hands
     * them to SplashFromWizardActivity for replay.
     */
    public ArrayList<TreeMap<String, String>> mLogPool;

    /**
     * True from onResume until onStop.
     */
    public boolean mVisiable;

    // 激活提示Toast
    private Toast mEnabledToast;

    /**
     * While this is null, logs are buffered, and notifications are neither posted nor cancelled.
     */
    public AssistProcessService mAssistService;

    /**
     * Launch intent captured in onResume. It is null before the first resume, and
     * getNoticeClickLog then returns null.
     */
    private android.content.Intent mIntent;

    /**
     * 是否显示底部logo
     */
    private boolean mShowLogo = false;

    /**
     * 点击了“输入法切换”按钮，切换默认输入法
     */
    private boolean mIsChangerButtonPressed = false;

    /**
     * 用户进入了系统输入法设置界面，切换输入法
     */
    private boolean mHasEnterInputMethodSettings = false;

    /**
     * 对应onResume是否已经走过
     */
    private boolean mHasRunOnResume = false;

    /**
     * 对应onFocusChanged是否已经走过
     */
    private boolean mHasRunOnFocus = false;

    /**
     * 提醒对话框显示的累计次数
     */
    private int mReminderShowedTimes = 0;
    /**
     * 提醒对话框最多显示的次数
     */
    private final static int REMINDER_SHOW_MOST_TIMES = 2;

    private int mClickBackNum = 0;

    private long mLastBackkeyClickTime = 0;

    private View mWizardView; // 欢迎页面视图

    private TextView mButtonStep1; // 启用输入法

    private TextView mButtonStep2; // 切换输入法

    /**
     * Shared by both polling loops and reset to 0 only in switchToSystemImeSetting.
     */
    private int mCurrCheckActivateOrEnableMsgCnt;

    /**
     * icon对应的ImageView
     */
    private ImageView mBottomLogView;

    /**
     * Set after the first hand-off, so a repeated state-2 refresh or poll does not start the
     * splash screen twice.
     */
    private boolean mHasSwitched;  // 防连续点击

    private Dialog mReminderDialog = null;

    private NoticeManager mNoticeManager;

    private Handler mHandler = new WizardHandler(this);

    private Dialog dialog;

    private BundleServiceListener mAssistServiceListener = new AssistServiceListener4(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mWizardView = LayoutInflater.from(this).inflate(R.layout.wizard_index, null);
        // The root view takes focus, even in touch mode, so that onKey receives the back key.
        mWizardView.setFocusable(true);
        mWizardView.setFocusableInTouchMode(true);
        mWizardView.setOnKeyListener(this);

        mButtonStep1 = (TextView) mWizardView.findViewById(R.id.text_step1);
        mButtonStep1.setOnClickListener(this);

        mButtonStep2 = (TextView) mWizardView.findViewById(R.id.text_step2);
        mButtonStep2.setOnClickListener(this);

        mBottomLogView = (ImageView) mWizardView.findViewById(R.id.wizard_bottom_logo);
        mBottomLogView.setVisibility(mShowLogo ? View.VISIBLE : View.GONE);

        setContentView(mWizardView);

        // Bound here and unbound in onDestroy.
        getBundleContext().bindService(AssistProcessService.class.getName(), mAssistServiceListener);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (Logging.isDebugLogging())
        {
            Logging.d(TAG, "resume " + System.currentTimeMillis());
        }
        cancelActivateToast();

        mIntent = getIntent();

        mVisiable = true;

        realResume();
    }

    private void realResume()
    {
        if (Logging.isDebugLogging())
        {
            Logging.d(TAG, "realResume");
        }

        mWizardView.requestFocus();

        cancelNotification();

        // onResume and the focus gain that follows it would both refresh. Whichever runs first
        // refreshes and sets its flag, and the other clears that flag and skips. Example: resume
        // sets mHasRunOnResume and refreshes; the next focus gain sees the flag, clears it and
        // does nothing.
        if(mHasRunOnFocus){
            mHasRunOnFocus = false;
        }else{
            mHasRunOnResume = true;
            refreshButtonState();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        if (Logging.isDebugLogging())
        {
            Logging.d(TAG, "onWindowFocusChanged hasFocus" + hasFocus + ", "
                    + System.currentTimeMillis());
        }
        if (hasFocus)
        {
            if(mHasRunOnResume){
                mHasRunOnResume = false;
            }else{
                mHasRunOnFocus = true;
                refreshButtonState();
            }
        }else{
            // Losing focus clears both flags, so after a dialog or the system picker closes, the
            // next resume or focus gain refreshes again.
            mHasRunOnResume = false;
            mHasRunOnFocus = false;
        }
    }

    /**
     * 根据输入法状态，刷新按钮显示文字
     * 如果输入法已启用，则直接跳转应用界面
     */
    private void refreshButtonState()
    {
        // States 0 and 2 and all other values take separate branches; each branch picks its
        // opcodes from the two trip flags.
        int imeState = ImeUtils.getOurInputMethodState(this);
        if (imeState == 0)
        { // 禁用
            mButtonStep1.setEnabled(true);
            mButtonStep2.setEnabled(false);
            // FT01001 is logged when neither settings nor the picker was just visited, and FT01004
            // otherwise.
            if (!mHasEnterInputMethodSettings && !mIsChangerButtonPressed)
            {
                collectActivateOPLogRealTime("FT01001");
            }
            else
            {
                collectActivateOPLogRealTime("FT01004");
            }
            // Coming back from settings while still in state 0 shows the reminder dialog.
            if (mHasEnterInputMethodSettings)
            {
                showReminderDialog();
            }
        }
        else if (imeState == 2)
        { // 输入法已经启用
            if (mIsChangerButtonPressed)
            {
                collectActivateOPLogRealTime("FT01008");
            }

            // While the privacy declaration is required, the hand-off waits on
            // WizardDispatchCallback, and the dialog is created once and reused. The early return
            // skips clearing the two flags below.
            if (PrivacyAuthManager.shouldShowAuthDecl())
            {
                if (dialog == null)
                {
                    dialog = PrivacyAuthManager.createFirstDialog(this, new WizardDispatchCallback(this));
                }

                if (!dialog.isShowing())
                {
                    dialog.show();
                }

                return;
            }
            else
            {
                switchToEntry();
            }
        }
        else
        {
            mButtonStep1.setEnabled(false);
            mButtonStep2.setEnabled(true);
            // Coming back from settings in this state schedules MSG_AUTO_GO_INPUTMETHOD_PICKER
            // after 300 ms.
            if (mHasEnterInputMethodSettings)
            {
                collectActivateOPLogRealTime("FT01003");
                mHandler.sendEmptyMessageDelayed(MSG_AUTO_GO_INPUTMETHOD_PICKER,
                        CHECK_ACTIVATE_OR_ENABLE_MSG_DELAY);
            }

            if (mIsChangerButtonPressed)
            {
                collectActivateOPLogRealTime("FT01007");
            }
            else
            {
                collectActivateOPLogRealTime("FT01005");
            }
        }

        // Both flags describe only the trip that just ended, so they are cleared after every
        // refresh that gets here.
        mHasEnterInputMethodSettings = false;
        mIsChangerButtonPressed = false;
    }

    private void showReminderDialog()
    {
        // The dialog is built once and shown again on later failures, but mReminderShowedTimes
        // caps it at two showings for the life of this activity.
        if (mReminderShowedTimes < REMINDER_SHOW_MOST_TIMES)
        {
            if (null == mReminderDialog)
            {
                mReminderDialog = DialogUtils.createAlertDialogWithIcon(this, R.drawable.app_icon,
                        getResources().getString(R.string.wizardactivity_step1_fail_title),
                        getResources().getString(R.string.wizardactivity_step1_fail_detail),
                        getResources().getString(R.string.wizardactivity_step1_fail_button),
                        new SystemImeSettingClickListener(this));
            }
            mReminderDialog.show();
            mReminderShowedTimes++;
        }
    }

    /**
     * 反复检测本输入法是否被激活
     */
    public final void checkActivated()
    {
        if (Logging.isDebugLogging())
        {
            Logging.d(TAG, "checkActivated MethodState : "
                    + ImeUtils.getOurInputMethodState(this));
        }
        // Any state other than 0 counts as activated here, unlike checkEnabled, which waits for
        // state 2.
        if (ImeUtils.getOurInputMethodState(this) != 0)
        {
            onImeActivated();
        }
        else
        {
            // When the budget is spent, the loop stops without telling the user.
            if (mCurrCheckActivateOrEnableMsgCnt <= CHECK_ACTIVATE_OR_ENABLE_MSG_MAX_CNT)
            {
                ++mCurrCheckActivateOrEnableMsgCnt;
                mHandler.sendEmptyMessageDelayed(MSG_CHECK_ACTIVATED,
                        CHECK_ACTIVATE_OR_ENABLE_MSG_DELAY);
            }
        }
    }

    /**
     * 处理输入法被激活事件，重启wizard
     */
    private void onImeActivated()
    {
        // Pending checks are removed first, so a queued MSG_CHECK_ACTIVATED does not relaunch a
        // second time.
        mHandler.removeMessages(MSG_CHECK_ACTIVATED);
        Intent intent = new Intent();
        intent.setClassName(this, WizardActivity.class.getName());
        // CLEAR_TOP together with SINGLE_TOP reuses an existing instance of this activity in the
        // task instead of stacking a new one. The captured extras are copied, so notice-click data
        // survives.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (mIntent != null)
        {
            intent.putExtras(mIntent);
        }
        startActivity(intent);
    }

    /**
     * 反复检测本输入法是否被选定(使用)
     */
    public final void checkEnabled()
    {
        if (Logging.isDebugLogging())
        {
            Logging.d(TAG, "checkEnabled MethodState : "
                    + ImeUtils.getOurInputMethodState(this));
        }
        // Only state 2 ends this loop. It shares its counter with checkActivated, so it gets
        // whatever budget that loop left over.
        if (ImeUtils.getOurInputMethodState(this) == 2)
        { // 默认输入法
            onImeEnabled();
        }
        else
        {
            if (mCurrCheckActivateOrEnableMsgCnt <= CHECK_ACTIVATE_OR_ENABLE_MSG_MAX_CNT)
            {
                ++mCurrCheckActivateOrEnableMsgCnt;
                mHandler.sendEmptyMessageDelayed(MSG_CHECK_ENABLED,
                        CHECK_ACTIVATE_OR_ENABLE_MSG_DELAY);
            }
        }
    }

    /**
     * 处理输入法被启用事件
     */
    private void onImeEnabled()
    {
        if (Logging.isDebugLogging())
        {
            Logging.d(TAG, "onImeEnabled");
        }

        switchToEntry();
    }

    public final void switchToSystemImeSetting()
    {
        try
        {
            Intent intent;
            // From API 11 the generic input-method settings action is tried first, and a failure
            // falls back to the explicit settings component. If that also fails, a toast is shown
            // and the method returns before setting any flag or starting the poll.
            if (PhoneInfoUtils.getTelephoneSDKVersionInt() >= 11)
            {
                intent = getNewIMEIntent();
            }
            else
            {
                intent = getOldIMEIntent();
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        catch (Exception e)
        {
            try
            {
                Intent intent = getOldIMEIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            catch (Exception e1)
            {
                ToastUtils.show(this, getString(R.string.setting_inputmethod), true);
                return;
            }
        }

        // refreshButtonState and onStop read this flag once the user comes back.
        mHasEnterInputMethodSettings = true;

        // On devices reported as Xiaomi or Huawei the activate toast appears at once; elsewhere
        // MSG_SHOW_ACTIVATE_TOAST is posted after 500 ms.
        if (PhoneInfoUtils.isXiaomi() || PhoneInfoUtils.isHuawei())
        {
            ToastUtils.show(this, getString(R.string.wizard_toast_activate), true);
        }
        else
        {
            mHandler.sendMessageDelayed(
                    mHandler.obtainMessage(MSG_SHOW_ACTIVATE_TOAST), WIZARD_TOAST_DELAY);
        }
        // Each trip to settings restarts the polling budget from zero.
        mCurrCheckActivateOrEnableMsgCnt = 0;
        mHandler.sendEmptyMessageDelayed(MSG_CHECK_ACTIVATED, CHECK_ACTIVATE_OR_ENABLE_MSG_DELAY);
    }

    /**
     * 获取输入法intent，API版本不低于11
     *
     * @return Intent
     */
    private Intent getNewIMEIntent()
    {
        Intent intent = new Intent();
        intent.setAction("android.settings.INPUT_METHOD_SETTINGS");
        return intent;
    }

    /**
     * 获取输入法intent，API版本低于11
     *
     * @return Intent
     */
    private Intent getOldIMEIntent()
    {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.setComponent(new ComponentName("com.android.settings",
                "com.android.settings.LanguageSettings"));
        return intent;
    }

    /**
     * 至欢迎/首页
     */
    public final void switchToEntry()
    {
        if (!mHasSwitched)
        {
            Intent intent = new Intent(this, SplashFromWizardActivity.class);
            // Buffered logs and the notice-click map go along only when there is no assist
            // service; with a service, they were already sent directly.
            if (mAssistService == null)
            {
                if (mLogPool != null && !mLogPool.isEmpty())
                {
                    intent.putExtra(SplashFromWizardActivity.EXTRA_WIZARD_LOG_POOL,
                            mLogPool);
                }

                HashMap<String, String> noticeMap = getNoticeClickLog();
                if (noticeMap != null && !noticeMap.isEmpty())
                {
                    intent.putExtra(SplashFromWizardActivity.EXTRA_WIZARD_NOTICE_LOG,
                            noticeMap);
                }
            }
            if (getIntent() != null)
            {
                // The launch extras are added last, so a same-named extra from the launch intent
                // replaces the log extras set above.
                intent.putExtras(getIntent());
            }
            startActivity(intent);
            // finish is overridden here to suppress the transition animation.
            finish();
            mHasSwitched = true;
        }
    }

    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(0, 0); // 不使用Activity缺省的动画
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        // In the platform Activity, startActivity passes through these overloads, so launches from
        // this screen also skip the default animation.
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(0, 0); // 不使用Activity缺省的动画
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options)
    {
        super.startActivityForResult(intent, requestCode, options);
        overridePendingTransition(0, 0); // 不使用Activity缺省的动画
    }

    private void uploadLogForce()
    {
        LogAgent.uploadLogByType(1);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        mVisiable = false;
        // The notification is posted only when the user left for something other than settings,
        // setup is not in state 2, and checkShowInputMethodActive succeeds. That call also stores
        // mNoticeManager, and short-circuit evaluation makes sure showNotification only runs once
        // it is set.
        if (!mHasEnterInputMethodSettings
                && ImeUtils.getOurInputMethodState(this) != 2
                && checkShowInputMethodActive())
        {
            showNotification();
        }
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (dialog != null)
        {
            dialog.dismiss();
        }

        if (mReminderDialog != null)
        {
            mReminderDialog.dismiss();
        }

        cancelActivateToast();
        // A null token removes every pending message and callback, so no poll or toast message
        // runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
        getBundleContext().unBindService(mAssistServiceListener);
    }

    // Implement the OnClickListener callback

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.text_step1)
        {
            collectActivateOPLogRealTime("FT01002");
            switchToSystemImeSetting();
        }
        else if (id == R.id.text_step2)
        {
            showInputMethodPicker();
        }
    }

    public final void showInputMethodPicker()
    {
        collectActivateOPLogRealTime("FT01006");
        // Flagging the picker trip and clearing both refresh flags makes the focus regained when
        // the picker closes trigger a refresh, which then logs FT01008 or FT01007.
        mIsChangerButtonPressed = true;
        mHasRunOnResume = false;
        mHasRunOnFocus = false;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showInputMethodPicker();
        // The update toast is posted 300 ms later, after the picker has opened.
        mHandler.sendMessageDelayed(
                mHandler.obtainMessage(MSG_SHOW_NORAML_TOAST, getString(R.string.wizard_toast_update)), 300L);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        switch (keyCode)
        { // 拦截返回键
            case KeyEvent.KEYCODE_BACK:
                // Example: the first event comes more than 3000 ms after mLastBackkeyClickTime, so
                // the count resets to 0 and then becomes 1; a toast is shown and the event is
                // consumed. A second event within 3000 ms makes the count 2, and returning false
                // lets the default back handling run.
                if (System.currentTimeMillis() - mLastBackkeyClickTime > BACKKEY_CLICK_VAILD_TIME)
                {
                    mClickBackNum = 0;
                    mLastBackkeyClickTime = System.currentTimeMillis();
                }
                mClickBackNum++;
                // 拦截非法点击
                if (mClickBackNum == INTERCEPT_BACKKEY_CLICK_NUM)
                {
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_SHOW_NORAML_TOAST,
                            getString(R.string.wizard_toast_reclick_back)));
                }
                else if (mClickBackNum > INTERCEPT_BACKKEY_CLICK_NUM)
                {
                    return false;
                }
                return true;

            default:
                return false;
        }
    }

    public final void collectActivateOPLogRealTime(String opcode)
    {
        // A sorted map holding only the opcode key.
        TreeMap<String, String> logMap = new TreeMap<String, String>();
        logMap.put("opcode", opcode);
        // Without the assist service, the entry is kept in mLogPool, which is created on first
        // use. With the service, the entry is collected as real-time and an upload is forced at
        // once.
        if (mAssistService == null)
        {
            if (mLogPool == null)
            {
                mLogPool = new ArrayList<TreeMap<String, String>>();
            }
            mLogPool.add(logMap);
        }
        else
        {
            LogAgent.collectOpLog(logMap, "oplog_rt");
            uploadLogForce();
        }
    }

    public final void collectAndUploadAssistNoticeLog()
    {
        // Logs the same notice-click map that switchToEntry would otherwise forward to the splash
        // screen.
        LogAgent.collectOpLog(getNoticeClickLog(), "oplog_notice_rt");
    }

    private HashMap<String, String> getNoticeClickLog()
    {
        // Only launches marked from_click_notification produce a map; when missing, notice_id
        // defaults to 0 and msg_custom_notification to -1.
        if (null != mIntent && mIntent.getBooleanExtra("from_click_notification", false))
        {
            return NoticeLogUtils.getNoticeClickLog(mIntent.getIntExtra("notice_id", 0),
                    mIntent.getIntExtra("msg_custom_notification", -1));
        }
        return null;
    }

    public final void showActivateToast()
    {
        // Built once from a custom layout, centred vertically with a DIP_50 offset, and reused
        // afterwards; cancelActivateToast hides it on resume and on destroy.
        if (mEnabledToast == null)
        {
            View layout = LayoutInflater.from(this).inflate(R.layout.wizard_custom_toast, null);
            mEnabledToast = new Toast(getApplicationContext());
            mEnabledToast.setView(layout);
            mEnabledToast.setGravity(Gravity.CENTER_VERTICAL, 0, getResources()
                    .getDimensionPixelSize(R.dimen.DIP_50));
            mEnabledToast.setDuration(Toast.LENGTH_LONG);
        }
        mEnabledToast.show();
    }

    private void cancelActivateToast()
    {
        if (mEnabledToast != null)
        {
            mEnabledToast.cancel();
        }
    }

    private boolean checkShowInputMethodActive()
    {
        boolean ret = false;
        // Returns true only when there is a service and a notice manager and our input method is
        // not in state 2. The manager is kept in mNoticeManager for showNotification to use.
        if (mAssistService != null)
        {
            mNoticeManager = mAssistService.getNoticeManager();
            if (mNoticeManager == null)
            {
                if (Logging.isDebugLogging())
                {
                    Logging.d(TAG, "showNotification noticeManager == null");
                }
            }
            else
            {
                if (ImeUtils.getOurInputMethodState(this) == 2)
                { // 默认输入法
                    if (Logging.isDebugLogging())
                    {
                        Logging.d(TAG, "our inputmethod is used");
                    }
                }
                else
                {
                    ret = true;
                }
            }
        }

        return ret;
    }

    private void showNotification()
    {
        if (Logging.isDebugLogging())
        {
            Logging.d(TAG, "showNotification");
        }
        android.content.Intent intent = new android.content.Intent();
        intent.setClassName(this, WizardActivity.class.getName());
        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK
                | android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
                | android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification's intent reopens this activity in a new task, reusing an existing
        // instance, and carries -1 and 512 as given.
        intent.putExtra("TAG_IS_PER_ENABLE_MSG", -1);
        intent.putExtra("launch_view_type", 512);

        // Notification id 2 is the same id that cancelNotification removes on every resume.
        mNoticeManager.postNotification(2L, intent, null,
                getString(R.string.wizardactivity_notification_title),
                getString(R.string.wizardactivity_notification_summary), false);
    }

    private void showFloatWindow()
    {
        if (Logging.isDebugLogging())
        {
            Logging.d(TAG, "showFloatWindow");
        }

        // Builds a notify-type item with type id 1018 and the same title and summary as the
        // notification. It relies on mNoticeManager having been set by checkShowInputMethodActive.
        NoticeItem item = new NoticeItem();
        item.setType(NoticeData.NoticeType.NOTIFY);
        item.setTypeId(1018);
        item.setTitle(getString(R.string.wizardactivity_notification_title));
        item.setPrompt(getString(R.string.wizardactivity_notification_summary));
        mNoticeManager.postNotifyFloatWindow(item);
    }

    public final void cancelNotification()
    {
        if (mAssistService != null)
        {
            NoticeManager noticeManager = mAssistService.getNoticeManager();
            if (noticeManager == null)
            {
                if (Logging.isDebugLogging())
                {
                    Logging.d(TAG, "cancelNotification noticeManager == null");
                }
            }
            else
            {
                if (Logging.isDebugLogging())
                {
                    Logging.d(TAG, "cancelNotification");
                }
                // Removes the setup notification posted by showNotification, since the user is
                // back on this screen.
                noticeManager.cancelNotification(2L);
            }
        }
    }
}
