/*
 * Bubble guide pointing at the speech key: supplies grid 4001 as its anchor, the speech-use text
 * and id 6 to AnchorBubbleGuide.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.main.R;

/**
 * 轻点这里使用语音的引导界面
 *
 *
 */
public class SpeechUseGuide2 extends AnchorBubbleGuide
{

    public SpeechUseGuide2(Context context, MainViewHost controller,
        GuideCallback listener)
    {
        super(context, controller, listener);
    }

    @Override
    protected AnchorView getAnchorView()
    {
        return (AnchorView) pageHost.getGridAt(4001);
    }

    @Override
    protected String getGuideText()
    {
        return context.getString(R.string.speech_use_guide_text);
    }

    @Override
    protected int getId()
    {
        return 6;
    }

}
