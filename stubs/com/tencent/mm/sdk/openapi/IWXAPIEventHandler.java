// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), written from the app's calls:
// requests travel to the WeChat app (com.tencent.mm) as intents when it is installed, and answers
// come back as intents read by IWXAPI.handleIntent.
package com.tencent.mm.sdk.openapi;

/**
 * Receives what WeChat sends to the app: its requests and its answers.
 */
public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
