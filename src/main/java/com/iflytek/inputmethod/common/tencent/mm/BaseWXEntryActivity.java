/*
 * Receives WeChat SDK callbacks for this app: each launch or new intent is passed to an IWXAPI
 * created in onCreate, which calls back onReq or onResp on this activity. onResp sorts the
 * replies: a login reply whose state matches the one WXShareUtils.login sets goes to
 * resolveLoginResp with its code, a login reply with any other state just finishes the activity,
 * and every other reply, or a login without a code, goes to resolveResp.
 */
package com.iflytek.inputmethod.common.tencent.mm;

import android.content.Intent;
import android.os.Bundle;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.services.FlytekActivity;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信登录后回调显示界面
 */
public abstract class BaseWXEntryActivity extends FlytekActivity implements
        IWXAPIEventHandler {

    private IWXAPI mWXAPI;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWXAPI = WXAPIFactory.createWXAPI(this.getApplicationContext(),
                "YOUR_WECHAT_APP_ID", false);
        mWXAPI.registerApp("YOUR_WECHAT_APP_ID");
        // Handles the intent that started the activity; replies delivered to an instance that is
        // already running arrive through onNewIntent instead.
        mWXAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it rather than the launching
        // one.
        setIntent(intent);
        mWXAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        int type = req.getType();
        resolveReq(type);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            //微信授权登录的返回
            SendAuth.Resp loginResp = (SendAuth.Resp) resp;
            // Only replies carrying the state string sent by WXShareUtils.login count as this
            // app's login; the others end the activity without reaching any subclass method.
            if ("ifly_ime_login"
                    .equals(loginResp.state)) {
                if (Logging.isDebugLogging()) {
                    Logging.i("weixin_code", "code received: " + (loginResp.token != null));
                }
                // With a null token the failure is passed to resolveResp, as other answers are.
                if (loginResp.token != null) {
                    resolveLoginResp(loginResp.token);
                } else {
                    resolveResp(loginResp.getType(), loginResp.errCode, loginResp.errStr);
                }
            } else {
                //非本应用登录的返回
                finish();
            }
        } else {
            //分享等其他请求的返回
            resolveResp(resp.getType(), resp.errCode, resp.errStr);
        }
    }

    /**
     * 子类需要重写该方法得到授权结果
     */
    public abstract void resolveLoginResp(String code);

    /**
     * 子类需要重写该方法得到分享等的返回
     */
    public abstract void resolveResp(int type, int errCode, String errStr);

    /**
     * 处理外部应用发送的{@code BaseReq},子类需要重写该方法
     */
    public abstract void resolveReq(int type);
}
