// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), written from the app's calls:
// requests travel to the WeChat app (com.tencent.mm) as intents when it is installed, and answers
// come back as intents read by IWXAPI.handleIntent.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/**
 * An emoji picture file.
 */
public class WXEmojiObject implements WXMediaMessage.IMediaObject {

    public String emojiPath;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_wxWXEmojiObject_emojiPath", emojiPath);
    }

    @Override
    public boolean checkArgs() {
        return emojiPath != null && emojiPath.length() > 0;
    }
}
