/*
 * Guide with id 16 and no animation, dismissed by its confirm button. If the layout has no such
 * button, nothing here dismisses the guide.
 */
package app;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.iflytek.inputmethod.main.R;

public class SpeechCommandGuide extends BaseGuideView
{

    private Button knowButton;

    public SpeechCommandGuide(Context context, MainViewHost controller,
            GuideCallback listener)
    {
        super(context, controller, listener);
    }

    @Override
    protected View createView()
    {
        contentView =  inflater.inflate(R.layout.speech_command_guide, null);
        if (contentView == null)
        {
            return null;
        }
        knowButton = (Button) contentView.findViewById(R.id.speech_command_iknow);
        if (knowButton != null)
        {
            knowButton.setOnClickListener(this);
        }

        return contentView;
    }

    @Override
    protected int getId()
    {
        return 16;
    }

    @Override
    protected boolean isAnimated()
    {
        return false;
    }

    @Override
    public void onClick(View v)
    {
        if (v == knowButton)
        {
            dismissWithAnimation();
            // Once the field is nulled, later clicks no longer match, so dismiss runs only once.
            knowButton = null;
        }
    }
}
