/*
 * Guide with id 18 that is reached from SpeechKeyboardGuide. It inflates a full layout, and a tap
 * anywhere on it dismisses it.
 */
package app;

import android.content.Context;
import android.view.View;

import com.iflytek.inputmethod.main.R;

public class SpeechKeyboardSwitchGuide extends BaseGuideView {


    public SpeechKeyboardSwitchGuide(Context context, MainViewHost controller,
            GuideCallback listener)
    {
        super(context, controller, listener);
    }


    @Override
    protected View createView()
    {
        contentView = inflater.inflate(R.layout.speechkeyboard_switch_guide, null);

        if (contentView == null) {
            return null;
        }
        contentView.setOnClickListener(this);
        return contentView;
    }

    @Override
    protected int getId() {
        return 18;
    }

    @Override
    protected boolean isAnimated() {
        return false;
    }

    @Override
    public void onClick(View v) {
        dismissWithAnimation();
    }
}
