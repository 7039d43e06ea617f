/*
 * Reuses the share guide layout with different texts and id 9. Share opens popup 12 instead of
 * sending a message, and it skips the forwardText call the parent makes.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.main.R;

public class SpeechTranslateShareGuide extends SpeechShareGuide2 {

    public SpeechTranslateShareGuide(Context context, MainViewHost pageHost,
            GuideCallback listener) {
        super(context, pageHost, listener);
    }

    @Override
    protected void onShareClicked() {
        dismissWithAnimation();
        pageHost.openPopup(12);
    }
    
    @Override
    protected String getGuideText(){
        return context.getString(R.string.speech_translate_share_tip_content);
    }
    
    @Override
    protected String getShareButtonText(){
        return context.getString(R.string.share);
    }
    
    @Override
    protected int getId()
    {
        return 9;
    }

}
