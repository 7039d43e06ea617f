/*
 * Bubble guide for long-press switching: supplies grid 4000 as its anchor, the switch hint text
 * and id 1 to AnchorBubbleGuide, and relies on an inherited onClick.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.main.R;

/**
 * 长按切换提示引导界面
 *
 *
 */
public class SwitchGuide extends AnchorBubbleGuide implements
    android.view.View.OnClickListener
{

    public SwitchGuide(Context context,
        MainViewHost controller, GuideCallback listener)
    {
        super(context, controller, listener);
    }

    @Override
    protected AnchorView getAnchorView()
    {
        return (AnchorView) pageHost.getGridAt(4000);
    }

    @Override
    protected String getGuideText()
    {
        return context.getString(R.string.switch_guide_text);
    }

    @Override
    protected int getId()
    {
        return 1;
    }
}
