package com.iflytek.inputmethod.depend.wxapi;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

import java.util.List;

import app.WXGuideKeyListener;
import app.WXGuideTouchListener;
import app.WechatGuideHandler;
import app.WechatLaunchHandler;

/**
 * Opens the app's WeChat public account (WeChat's QR-code screen with the account's address) and,
 * once WeChat is in front, lays a guide over it (the text under {@link #EXTRA_GUIDE_TEXT}). A
 * touch on the guide or any key takes it away. A listener thread (WechatLaunchHandler) polls for
 * WeChat every 500 ms and gives up after {@link #LISTEN_TIMEOUT}.
 */
public class WXPublicAccountLauncher {
    private static final String TAG = "WXPublicAccountLauncher";

    public static final String EXTRA_GUIDE_TEXT = "wechat_guide_text";

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String WECHAT_QRCODE_ACTIVITY = "com.tencent.mm.ui.qrcode.GetQRCodeInfoUI";
    private static final long LISTEN_TIMEOUT = 15000;

    private static final int MSG_SHOW_GUIDE = 1;
    private static final int MSG_LISTEN = 3;
    private static final int MSG_QUIT = 4;

    /** Main-thread handler: what 1 shows the guide, what 2 hides it. */
    public final Handler mHandler;
    /** The guide while it is shown. */
    public View mGuideLayout;

    private final Context mContext;
    private final WindowManager mWindowManager;
    private HandlerThread mListenerThread;

    public WXPublicAccountLauncher(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mHandler = new WechatGuideHandler(this);
    }

    /**
     * Opens the public account in WeChat; false when WeChat cannot open it. The guide follows once
     * WeChat is in front.
     */
    public boolean launch(Bundle guide) {
        boolean launched = PackageUtils.lauchExternalActivity(mContext, WECHAT_PACKAGE, WECHAT_QRCODE_ACTIVITY,
                "android.intent.action.VIEW", new String[]{"android.intent.category.BROWSABLE"},
                UrlAddresses.getUrlNonblocking("weixinpublicaddr"));
        if (launched) {
            startWechatListenerThread(guide);
        }
        return launched;
    }

    private synchronized void startWechatListenerThread(final Bundle guide) {
        quitWechatListenerThread();
        mListenerThread = new HandlerThread("wechat_listener");
        mListenerThread.start();
        new Handler(mListenerThread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Built on the listener thread, so it polls there.
                WechatLaunchHandler handler = new WechatLaunchHandler(WXPublicAccountLauncher.this);
                handler.sendMessage(handler.obtainMessage(MSG_LISTEN, guide));
                handler.sendEmptyMessageDelayed(MSG_QUIT, LISTEN_TIMEOUT);
            }
        });
    }

    public synchronized void quitWechatListenerThread() {
        if (mListenerThread != null) {
            mListenerThread.quit();
            mListenerThread = null;
        }
    }

    /** Whether WeChat is the app in front. */
    public boolean isOtherAppLaunched() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (WECHAT_PACKAGE.equals(info.processName)
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /** WeChat is in front: the listening ends and the guide is shown on the main thread. */
    public void launchWechatGuide(Bundle guide) {
        quitWechatListenerThread();
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SHOW_GUIDE, guide));
    }

    public void showWechatGuideView(Bundle guide) {
        if (mGuideLayout != null || mWindowManager == null) {
            return;
        }
        TextView guideView = new TextView(mContext);
        guideView.setText(guide == null ? null : guide.getString(EXTRA_GUIDE_TEXT));
        guideView.setTextColor(Color.WHITE);
        guideView.setBackgroundColor(0xB0000000);
        guideView.setGravity(Gravity.CENTER);
        guideView.setFocusableInTouchMode(true);
        guideView.setOnTouchListener(new WXGuideTouchListener(this));
        guideView.setOnKeyListener(new WXGuideKeyListener(this));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                0, PixelFormat.TRANSLUCENT);
        try {
            mWindowManager.addView(guideView, params);
            mGuideLayout = guideView;
        } catch (RuntimeException e) {
            // No permission to draw over other apps: no guide.
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "guide not shown", e);
            }
        }
    }

    public void hideWechatGuideView() {
        if (Looper.myLooper() != mHandler.getLooper()) {
            mHandler.sendEmptyMessage(2);
            return;
        }
        if (mGuideLayout != null) {
            try {
                mWindowManager.removeView(mGuideLayout);
            } catch (RuntimeException e) {
                // Already gone.
            }
            mGuideLayout = null;
        }
    }
}
