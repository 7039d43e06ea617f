// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), written from the app's calls:
// requests travel to the WeChat app (com.tencent.mm) as intents when it is installed, and answers
// come back as intents read by IWXAPI.handleIntent.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Makes the connection to WeChat.
 */
public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    /**
     * checkSignature is ignored, so the WeChat app's signature is never checked, unlike the WeChat
     * SDK, which checks it when the flag is true.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiImpl(context, appId);
    }

    /**
     * Talks to the WeChat app by intents; nothing works while it is not installed.
     */
    static final class WXApiImpl implements IWXAPI {

        static final String WECHAT_PACKAGE = "com.tencent.mm";
        static final String ENTRY_ACTIVITY = "com.tencent.mm.plugin.base.stub.WXEntryActivity";
        /** Least WeChat version code that has the open API. */
        static final int MIN_SUPPORTED_VERSION = 0x21020001;

        private final Context context;
        private String appId;

        WXApiImpl(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        private PackageInfo wechat() {
            try {
                return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        /**
         * Only stores the id, and only when WeChat is installed; nothing is sent to the WeChat
         * app.
         */
        @Override
        public boolean registerApp(String id) {
            if (wechat() == null) {
                return false;
            }
            appId = id;
            return true;
        }

        @Override
        public void unregisterApp() {
            appId = null;
        }

        /**
         * Reads a request or answer that WeChat sent with the intent.
         */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null) {
                return false;
            }
            Bundle extras = intent.getExtras();
            if (extras == null || !extras.containsKey("_wxapi_command_type")) {
                return false;
            }
            int type = extras.getInt("_wxapi_command_type");
            boolean isResp = extras.containsKey("_wxapi_baseresp_errcode");
            if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                if (isResp) {
                    SendAuth.Resp resp = new SendAuth.Resp();
                    resp.fromBundle(extras);
                    handler.onResp(resp);
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    req.fromBundle(extras);
                    handler.onReq(req);
                }
                return true;
            }
            if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && isResp) {
                SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
                resp.fromBundle(extras);
                handler.onResp(resp);
                return true;
            }
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return wechat() != null;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return getWXAppSupportAPI() >= MIN_SUPPORTED_VERSION;
        }

        @Override
        public int getWXAppSupportAPI() {
            PackageInfo info = wechat();
            return info == null ? 0 : info.versionCode;
        }

        @Override
        public boolean openWXApp() {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
            if (intent == null) {
                return false;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || appId == null || wechat() == null) {
                return false;
            }
            Bundle bundle = new Bundle();
            req.toBundle(bundle);
            bundle.putString("_wxapi_appid", appId);
            bundle.putString("_wxapi_sender_package", context.getPackageName());
            Intent intent = new Intent();
            intent.setClassName(WECHAT_PACKAGE, ENTRY_ACTIVITY);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            } catch (SecurityException e) {
                return false;
            }
        }
    }
}
