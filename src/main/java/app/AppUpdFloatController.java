/*
 * Shows a top-of-screen update banner for an AppUpInfo and removes it on timeout, close, detail or
 * opt-out. show picks a first category with id 2 and may load its logo through ImageLoader; either
 * the load result or an immediate message reaches ControllerHandler. That handler calls
 * addFloatView, which attaches the view through WindowManager and schedules message 2 as a
 * 10-second dismissal. User taps come back through FloatViewListenerAdapter, and reset clears the
 * shared appUpInfo, ctgInfo and logoUrl fields and notifies the release listener.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.entity.appupd.AppUpCtgInfo;
import com.iflytek.inputmethod.blc.entity.appupd.AppUpInfo;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 软件升级悬浮窗逻辑处理类
 *
 */
public class AppUpdFloatController {

    private static final String TAG = AppUpdFloatController.class.getSimpleName();

    private Context context;
    /**
     * Package-visible so LogoLoadListener can compare a finished load's URI with the logo
     * currently wanted; reset sets it back to null.
     */
    String logoUrl;
    private AppUpCtgInfo ctgInfo;
    private AppUpInfo appUpInfo;

    /**
     * Created on the constructing thread's looper. Message 1 attaches the banner, and message 2
     * counts it as unprocessed and dismisses it.
     */
    Handler handler = new ControllerHandler(this);
    private AppUpdFloatView floatView;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Set only after a successful addView and cleared by dismiss2; while it is set, show ignores
     * new data.
     */
    private boolean showing;
    private FloatReleaseListener listener;

    public AppUpdFloatController(Context context, FloatReleaseListener listener) {
        this.context = context;
        this.listener = listener;
        initLayoutParams();
    }

    /**
     * 初始化窗口布局参数
     */
    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // TYPE_TOAST is used from API 19 on, and TYPE_SYSTEM_ALERT before that.
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = 1;
        // Not focusable, so key input keeps going to the window underneath. Not touch-modal, so
        // touches outside the banner reach the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void show(AppUpInfo appUpInfo) {
        if (showing || appUpInfo == null) {
            return;
        }
        this.appUpInfo = appUpInfo;
        // Message 0 has no case in ControllerHandler, so the banner only appears when the first
        // category has id 2 and what becomes 1.
        int what = 0;
        List<AppUpCtgInfo> ctgInfos = appUpInfo.getCtgInfos();
        // 仅第一个分类 id 为 2 时加载 logo 并显示
        if (ctgInfos != null && !ctgInfos.isEmpty()) {
            AppUpCtgInfo ctgInfo = ctgInfos.get(0);
            if (ctgInfo != null && 2 == ctgInfo.getCtgId()) {
                logoUrl = ctgInfo.getLogoUrl();
                this.ctgInfo = ctgInfo;
                what = 1;
            }
        }
        // With no logo to load, the message is posted at once, so addFloatView receives a null
        // bitmap and the view keeps its layout icon.
        if (TextUtils.isEmpty(logoUrl)) {
            if (handler != null) {
                // 先清除可能已经存在的即将显示消息
                handler.removeMessages(what);
                Message msg = Message.obtain();
                msg.what = what;
                handler.sendMessage(msg);
            }
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "mLogoUrl = " + logoUrl);
            }
            // LogoLoadListener posts message what when loading finishes or fails, and carries the
            // bitmap only on success.
            ImageLoader.getWrapper().load(context, logoUrl, new LogoLoadListener(this, what));
        }
    }

    void addFloatView(Object bitmap) {
        // Built once with the category and bitmap of the current display; dismiss2 nulls it, so
        // the next display builds a fresh one.
        if (floatView == null) {
            floatView = new AppUpdFloatView(context, ctgInfo, (Bitmap) bitmap,
                    new FloatViewListenerAdapter(this));
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "mAppUpdImportantFloatView is: " + floatView);
        }
        try {
            // Attaches only when the view is not already in a window. An addView failure is
            // swallowed and leaves showing false, so no timeout is scheduled.
            if (floatView.getParent() == null) {
                Logging.d(TAG, " WindowManager.addView mAppUpdImportantFloatView ");
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                windowManager.addView(floatView, layoutParams);
                showing = true;
                Map<String, String> data = new TreeMap<>();
                data.put("opcode", "FT87001");
                logOp(data);
            }
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "WindowManager.addView exception: " + e.getMessage());
            }
            showing = false;
        }
        // 显示后 10 秒自动 dismiss
        if (showing && handler != null) {
            Message msg = Message.obtain();
            msg.what = 2;
            handler.sendMessageDelayed(msg, 10 * 1000L);
        }
    }

    public void dismiss2() {
        try {
            if (floatView != null && floatView.getParent() != null) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "dismiss()");
                }
                // windowManager is set by the addView in addFloatView, the only place here that
                // gives the view a parent.
                windowManager.removeView(floatView);
                showing = false;
                floatView = null;
            }
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "WindowManager.removeView exception: " + e.getMessage());
            }
        }
    }

    final void openDetail() {
        if (appUpInfo != null) {
            increaseNotProcessCount();
            Intent intent = SettingLauncher.getIntent(context, null, 19473);
            intent.putExtra("back_view", 19712);
            Bundle bundle = new Bundle();
            // The info is copied into the bundle before reset below nulls appUpInfo.
            bundle.putParcelable("data", new AppUpInfo(appUpInfo));
            intent.putExtras(bundle);
            reset();
            context.startActivity(intent);
            dismiss2();
            handler.removeMessages(2);
            Map<String, String> data = new TreeMap<>();
            data.put("opcode", "FT87002");
            logOp(data);
        }
    }

    final void disableNotification() {
        AssistSettings.setAppUpdNotificationEnable(false);
        reset();
        dismiss2();
        handler.removeMessages(2);
        Map<String, String> data = new TreeMap<>();
        data.put("opcode", "FT87010");
        logOp(data);
    }

    private void logOp(Map<String, String> data) {
        if (data != null && !data.isEmpty()) {
            LogAgent.collectOpLog(data, "oplog_settle");
        }
    }

    final void reset() {
        if (listener != null) {
            listener.onRelease();
        }
        appUpInfo = null;
        ctgInfo = null;
        logoUrl = null;
    }

    /**
     * Clears state and detaches first, then cancels messages 1 and 2 and drops the handler, so
     * later show calls and logo callbacks post nothing. dismiss2 nulls an attached view, so
     * recycle only reaches a view still referenced after it.
     */
    public void destroy() {
        reset();
        dismiss2();
        listener = null;
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler = null;
        }
        if (floatView != null) {
            floatView.recycle();
        }
    }

    final void increaseNotProcessCount() {
        // Read-modify-write of a persisted counter. It is called on timeout, close and detail, but
        // not on opt-out.
        AssistSettings.setNotProcessAppUpdCount(AssistSettings.getNotProcessAppUpdCount() + 1);
    }
}
