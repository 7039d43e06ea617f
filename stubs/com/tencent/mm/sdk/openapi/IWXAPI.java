// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), written from the app's calls:
// requests travel to the WeChat app (com.tencent.mm) as intents when it is installed, and answers
// come back as intents read by IWXAPI.handleIntent.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * The app's connection to WeChat.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    void unregisterApp();

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    int getWXAppSupportAPI();

    boolean openWXApp();

    boolean sendReq(BaseReq req);
}
