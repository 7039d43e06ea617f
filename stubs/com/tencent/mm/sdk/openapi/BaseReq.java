// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), written from the app's calls:
// requests travel to the WeChat app (com.tencent.mm) as intents when it is installed, and answers
// come back as intents read by IWXAPI.handleIntent.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/**
 * A request to or from WeChat.
 */
public abstract class BaseReq {

    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putString("_wxapi_basereq_transaction", transaction);
    }

    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString("_wxapi_basereq_transaction");
    }
}
