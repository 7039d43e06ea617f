/*
 * Runs the QQ login flow for subclasses. foz.a with the fixed app id fills mTencent; if that is
 * non-null, it is handed this activity, the scope "all" and a QQLoginListener built on this
 * activity, and any exception finishes the activity. Results that arrive through onActivityResult
 * with the QQ request code go to foz.a along with the same listener. onDestroy drops both
 * references and sets mDestroyed, and subclasses implement handleLoginCallback to take the open id
 * and access token.
 */
package com.iflytek.inputmethod.common.tencent.qq;

import android.content.Intent;
import android.os.Bundle;

import app.QQLoginListener;
import app.foy;
import app.foz;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.services.FlytekActivity;

/**
 * QQ第三方登录授权抽象Activity
 */
public abstract class QQLoginBaseActivity extends FlytekActivity {
    private static final String TAG = "QQLoginBaseActivity";
    private static final String OLD_APP_ID = "YOUR_QQ_APP_ID";  //QQ登录使用的appid
    private foy mLoginListener;
    public foz mTencent;
    public boolean mDestroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTencent = foz.a(OLD_APP_ID, getApplicationContext());
        // When mTencent is null the call is skipped, so no listener is made and the activity stays
        // open.
        if (mTencent != null) {
            try {
                mLoginListener = new QQLoginListener(this);
                mTencent.a(this, "all",
                        mLoginListener);
            } catch (Exception e) {
                if (Logging.isDebugLogging()) {
                    Logging.i(TAG, "login exception:" + e.toString());
                }
                finish();
            }
        }
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "oncreate, qq login");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11101为QQ登录的请求码
        if (requestCode == 11101) {
            foz.a(requestCode, resultCode, data,
                    mLoginListener);
        }
        // Super is still called for every request code, after any QQ result has been forwarded.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Public and set in the same step that clears mTencent and mLoginListener.
        mDestroyed = true;
        mTencent = null;
        mLoginListener = null;
    }

    /**
     * 该抽象类登录授权完毕的回调
     */
    public abstract void handleLoginCallback(String openId, String accessToken);
}
