package com.iflytek.inputmethod.zte.wxapi;

import android.os.Bundle;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.common.tencent.mm.BaseWXEntryActivity;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

import app.WXServiceListener;

/**
 * The screen WeChat opens with its answer to a login or a share (read by BaseWXEntryActivity). It
 * binds the assist service and closes once the answer is read and the service is there. WeChat
 * sign-in and share are not rebuilt in this program: the answer is only logged.
 */
public class WXEntryActivity extends BaseWXEntryActivity {
    private static final String TAG = "WXEntryActivity";

    private final BundleServiceListener mServiceListener = new WXServiceListener(this);
    private boolean mServiceConnected;
    private boolean mAnswered;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundleContext().bindService(AssistProcessService.class.getName(), mServiceListener);
    }

    @Override
    public void resolveLoginResp(String code) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "login answered");
        }
        onAnswer();
    }

    @Override
    public void resolveResp(int type, int errCode, String errStr) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "answer type " + type + " errCode " + errCode + " " + errStr);
        }
        onAnswer();
    }

    @Override
    public void resolveReq(int type) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "request type " + type);
        }
        onAnswer();
    }

    private void onAnswer() {
        mAnswered = true;
        if (mServiceConnected) {
            finish();
        }
    }

    public static void setServiceConnected(WXEntryActivity activity, boolean connected) {
        activity.mServiceConnected = connected;
    }

    /** The service is there: an answer already read closes the screen. */
    public static void handleServiceConnected(WXEntryActivity activity) {
        if (activity.mAnswered) {
            activity.finish();
        }
    }

    @Override
    protected void onDestroy() {
        getBundleContext().unBindService(mServiceListener);
        super.onDestroy();
    }
}
