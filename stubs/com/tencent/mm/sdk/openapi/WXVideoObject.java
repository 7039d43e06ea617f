// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), written from the app's calls:
// requests travel to the WeChat app (com.tencent.mm) as intents when it is installed, and answers
// come back as intents read by IWXAPI.handleIntent.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/**
 * A video by its address.
 */
public class WXVideoObject implements WXMediaMessage.IMediaObject {

    public String videoUrl;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_wxWXVideoObject_videoUrl", videoUrl);
    }

    @Override
    public boolean checkArgs() {
        return videoUrl != null && videoUrl.length() > 0;
    }
}
