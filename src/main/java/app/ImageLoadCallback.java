package app;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.inputmethod.common.image.ImageUrl;
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;

class ImageLoadCallback implements OnImageLoadResultListener {
   final ExpressionGridAdapter parent;
   final  ImageUrl url;
    final ImageView view;

    ImageLoadCallback(ExpressionGridAdapter adapter, ImageUrl url, ImageView view) {
        parent = adapter;
        this.url = url;
        this.view = view;
    }

    @Override
    public void onFinish(String path, Bitmap result) {
        // Results for another path are dropped, since the image view may have been rebound to a
        // different item in the meantime.
        if (!TextUtils.isEmpty(path) && path.equals(url.getPath())) {
           MyBitmapDrawable drawable = new MyBitmapDrawable(
                    BitmapUtils.createBitmapDrawable(parent.context, result));
            // The icon colour is the data source's NORMAL_SET text colour (getStartIndex), as the
            // doutu views tint their images. parent.skin is non-null here, because getView creates
            // this callback only when a skin
            // is set.
            drawable.setColorFilter(drawable
                    .getColorFilter(parent.skin.getStartIndex(KeyState.NORMAL_SET)));
            view.setImageDrawable(drawable);
        }
    }

    @Override
    public void onError(String path, int errorCode) {
    }
}
