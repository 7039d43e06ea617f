package com.iflytek.inputmethod.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.codescan.encoding.IEncodeService;
import com.iflytek.inputmethod.common.util.Environment;

import java.io.File;

/**
 * Opens the share dialog (FriendShareActivity) for a text, its link and a picture from the
 * keyboard: the smart cards, the music keyboard and the expressions. Pictures made for sharing are
 * saved in one cache folder.
 */
public class ShareHelper {
    public static final String TAG = "ShareHelper";

    private static final String FRIEND_SHARE_ACTIVITY = "com.iflytek.inputmethod.share.FriendShareActivity";

    private Context context;

    /** The code-scan plugin's encoding service while bound (ShareServiceConnection). */
    public IEncodeService mIEncodeService;
    public boolean mBound;

    public ShareHelper(Context context) {
        this.context = context;
    }

    /**
     * The folder of the pictures made for sharing, with a trailing separator.
     */
    public static String getAsyncImageShareCachePath() {
        return Environment.getSdcardFlyImePath() + "share" + File.separator;
    }

    /**
     * Shares a smart-card item typed in the editor: the text, with the item's word as the title
     * shown by WeChat.
     */
    public void launchFriendShare(Context context, EditorInfo editorInfo, String text, String title, String url,
                                  String imageUrl) {
        start(context, buildIntent(context, ShareUtils.TYPE_TEXT, text, url, imageUrl, title));
    }

    /**
     * Shares a text of the given intent type, with its link, a local picture and the title shown
     * by WeChat (extra).
     */
    public void launchFriendShare(Context context, String type, String text, String url, String imageUrl,
                                  String extra) {
        start(context, buildIntent(context, type, text, url, imageUrl, extra));
    }

    private Intent buildIntent(Context context, String type, String text, String url, String imageUrl, String title) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), FRIEND_SHARE_ACTIVITY);
        intent.putExtra("friend_share_content", text);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("friend_share_url", url);
        }
        intent.putExtra("wx_friend_share_content", text);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("wx_friend_share_title", title);
        }
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra("share_intent_types", new String[]{type});
        }
        // Only a picture already on the device can be previewed and sent.
        if (!TextUtils.isEmpty(imageUrl) && new File(imageUrl).isFile()) {
            intent.putExtra("share_image_path", imageUrl);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "share dialog not started", e);
            }
        }
    }

    public void release() {
        context = null;
    }
}
