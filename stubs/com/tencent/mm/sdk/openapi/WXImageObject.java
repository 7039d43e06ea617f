// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), written from the app's calls:
// requests travel to the WeChat app (com.tencent.mm) as intents when it is installed, and answers
// come back as intents read by IWXAPI.handleIntent.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/**
 * A picture, by its file.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {

    public String imagePath;

    public void setImagePath(String path) {
        imagePath = path;
    }

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_wximageobject_imagePath", imagePath);
    }

    @Override
    public boolean checkArgs() {
        return imagePath != null && new java.io.File(imagePath).exists();
    }
}
