/*
 * Shares one picture file into the chat app fixed at construction by firing an ACTION_SEND intent
 * limited to that package. It checks, in order, that the path is set, that the file exists and
 * that the app has a screen for the intent. It returns true only once that screen has been started
 * without an exception.
 */
package com.iflytek.inputmethod.depend.input.emoji.send;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.iflytek.inputmethod.depend.main.services.IImeShow;

import java.io.File;

/**
 * Sends a picture file into one chat app (QQ, WeChat or TIM) through the app's share screen.
 */
public class EmojiQQMMHandler {

    private final IImeShow mImeShow;
    private final Context mContext;
    private final String mTargetPackage;

    public EmojiQQMMHandler(IImeShow imeShow, Context context, String targetPackage) {
        mImeShow = imeShow;
        mContext = context;
        mTargetPackage = targetPackage;
    }

    public String getTargetPackage() {
        return mTargetPackage;
    }

    /**
     * False when the file is missing or the app can't take it.
     */
    public boolean sendImageToQQMM(String imagePath) {
        if (TextUtils.isEmpty(imagePath) || mContext == null) {
            return false;
        }
        File file = new File(imagePath);
        if (!file.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        intent.setPackage(mTargetPackage);
        // Needed to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Null when the target app is not installed or has no screen that takes image shares, so
        // no start is tried.
        if (mContext.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        } catch (SecurityException e) {
            return false;
        }
        return true;
    }
}
