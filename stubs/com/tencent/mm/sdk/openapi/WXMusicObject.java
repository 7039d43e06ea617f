// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), written from the app's calls:
// requests travel to the WeChat app (com.tencent.mm) as intents when it is installed, and answers
// come back as intents read by IWXAPI.handleIntent.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/**
 * Music by its address.
 */
public class WXMusicObject implements WXMediaMessage.IMediaObject {

    public String musicUrl;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_wxWXMusicObject_musicUrl", musicUrl);
    }

    @Override
    public boolean checkArgs() {
        return musicUrl != null && musicUrl.length() > 0;
    }
}
