/*
 * Carries one image request's URL, save path and cache key alongside the callback data inherited
 * from SimpleImageLoader.ImageCallbackInfo.
 */
package app;

import com.iflytek.inputmethod.common.image.NetImageLoader;
import com.iflytek.inputmethod.common.image.SimpleImageLoader;

public class ImageLoadInfo extends SimpleImageLoader.ImageCallbackInfo {

    String imageUrl;

    String savePath;

    String cacheKey;

    final NetImageLoader loader;

    ImageLoadInfo(final NetImageLoader loader) {
        super(loader);
        this.loader = loader;
    }
}
