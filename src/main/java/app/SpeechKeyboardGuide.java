/*
 * Guide with id 17 that covers the keyboard; any tap on it dismisses it. If the controller has a
 * grid 4001, the tap then chains to guide 18, the id returned by SpeechKeyboardSwitchGuide.
 */
package app;

import android.content.Context;
import android.view.View;

import com.iflytek.inputmethod.main.R;

public class SpeechKeyboardGuide extends BaseGuideView {

    private MainViewHost controller;

    public SpeechKeyboardGuide(Context context, MainViewHost controller,
            GuideCallback listener)
    {
        super(context, controller, listener);
        this.controller = controller;
    }


    @Override
    protected View createView()
    {
        contentView = inflater.inflate(R.layout.speechkeyboard_guide, null);
        if (contentView == null) {
            return null;
        }

        if (null == controller)
        {
            return null;
        }
        contentView.setOnClickListener(this);
        return contentView;
    }

    @Override
    protected int getId() {
        return 17;
    }

    @Override
    protected boolean isAnimated() {
        return false;
    }

    @Override
    public void onClick(View v) {
        dismissWithAnimation();
        if (null != controller)
        {
            // The cast result serves only as an existence check; the guide is chained only when
            // the grid is present.
            AnchorView speechView = (AnchorView) controller
                    .getGridAt(4001);
            if (speechView != null)
            {
                controller.showGuide(18);
            }
        }
    }
}
