/*
 * Answers a music keyboard's requests for share content and share screens, using the plugin
 * summary given at construction. getShareMessage packs the summary's share text, link and image
 * link into a Bundle. launchShareActivity creates one ShareHelper on first use and reuses it until
 * releaseShareActivity releases it and drops it, so the next launch builds a fresh helper.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.iflytek.inputmethod.depend.plugin.entities.PluginSummary;
import com.iflytek.inputmethod.plugin.interfaces.music.IMusicKeyboardCallback;
import com.iflytek.inputmethod.share.ShareHelper;

public class MusicKeyboardCallback implements IMusicKeyboardCallback {

    private PluginSummary summary;

    private ShareHelper shareHelper;

    public MusicKeyboardCallback(PluginSummary summary) {
        this.summary = summary;
    }

    @Override
    public Bundle call(String method, Bundle params) {
        // No generic method is handled; every call returns null.
        return null;
    }

    @Override
    public Bundle getShareMessage() {
        Bundle shareMessage = new Bundle();
        // With no summary, the Bundle comes back empty rather than null.
        if (null != summary) {
            shareMessage.putString("key_share_text",
                    summary.getShareText());
            shareMessage.putString("key_share_url",
                    summary.getShareUrl());
            shareMessage.putString("key_share_image_url",
                    summary.getShareImageUrl());
        }
        return shareMessage;
    }

    @Override
    public void launchShareActivity(Context activity, String type, String text, String url,
            String imageUrl, String extra) {
        // Skips the launch only for an Activity that is already finishing; any other Context
        // always proceeds.
        if (!(activity instanceof Activity) || !((Activity) activity).isFinishing()) {
            if (null == shareHelper) {
                shareHelper = new ShareHelper(activity);
            }
            shareHelper.launchFriendShare(activity, type, text, url, imageUrl, extra);
        }
    }

    @Override
    public void releaseShareActivity() {
        if (null != shareHelper) {
            shareHelper.release();
            shareHelper = null;
        }
    }
}
