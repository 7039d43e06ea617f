/*
 * When an image load finishes, shows the bitmap on imageButton, which must be set before the
 * result arrives. Errors are ignored.
 */
package app;

import android.graphics.Bitmap;
import android.widget.ImageButton;

import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;

public class ImageLoadListener2 implements OnImageLoadResultListener {

    ImageButton imageButton;

    @Override
    public void onFinish(String requestUri, Bitmap bitmap) {
        imageButton.setImageBitmap(bitmap);
    }

    @Override
    public void onError(String imgUrl, int error) {

    }
}
