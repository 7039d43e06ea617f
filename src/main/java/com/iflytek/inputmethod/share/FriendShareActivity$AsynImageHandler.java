package com.iflytek.inputmethod.share;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * 异步读取图片Handler
 */
public class FriendShareActivity$AsynImageHandler extends Handler {

    /**
     * Weak, so queued messages do not keep a destroyed activity reachable.
     */
    WeakReference<FriendShareActivity> mActivity;

    public FriendShareActivity$AsynImageHandler(FriendShareActivity activity) {
        mActivity = new WeakReference<>(activity);

    }

    @Override
    public void handleMessage(Message msg) {
        FriendShareActivity activity = mActivity.get();
        if (activity != null) {
            switch (msg.what) {
                case FriendShareActivity.MSG_IMAGE_LOAD_FINISH: {
                    // The bitmap is dropped once mCancel is set or the view is gone. A null bitmap
                    // leaves the current image unchanged.
                    if (!activity.mCancel && activity.mView != null) {
                        Bitmap bitmap = (Bitmap) msg.obj;
                        ImageView qrcodeImageView = (ImageView) activity.mView.getQrcodeImageView();
                        if (qrcodeImageView != null && bitmap != null) {
                            qrcodeImageView.setImageBitmap(bitmap);
                        }
                    }
                }
                break;
            }
        }
    }
}
