/*
 * Tutorial prompt with id 5 and a close button and a tutorial button. The tutorial button opens
 * the page at config "speechtutorialaddr" and dismisses. Close dismisses and posts a notification
 * that opens the same page. Taps on the background are absorbed without dismissing.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.main.R;

public class SpeechTutorialGuide2 extends BaseGuideView
{

    private ImageView closeButton;
    private Button tutorialButton;

    public SpeechTutorialGuide2(Context context,MainViewHost controller,GuideCallback listener)
    {
        super(context, controller, listener);
    }

    @Override
    public void onClick(View v)
    {
        if (v == contentView)
        {
            // The background has a listener only so that taps stop here; it does not close the
            // guide.
            return;
        }
        else if (v == closeButton)
        {
            dismissWithAnimation();
            showTutorialNotification();
        }
        else if (v == tutorialButton)
        {
            CommonSettingUtils.launchMmpActivity(context, listener.getConfig("speechtutorialaddr"), true, -1);
                    dismissWithAnimation();
            
        }
    }

    
    private void showTutorialNotification()
    {
        // The notification intent targets the activity by class name and carries the tutorial url
        // plus a back-key flag; NEW_TASK is set so it can start outside an activity context.
        Intent firstIntent = new Intent();
        firstIntent.setClassName(context,
                "com.iflytek.viafly.mmp.MmpActivity");
        firstIntent.putExtra("extra_back_key_event", true);
        firstIntent.putExtra("url", listener.getConfig("speechtutorialaddr"));
        firstIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // No ticker intent is supplied, and canceledOnClick is false.
        Intent notifyIntent = null;

        String contentTitle = context
                .getString(R.string.speech_tutorial_notification_title);
        String contentText = context
                .getString(R.string.speech_tutorial_notification_summary);
        String tickerText = context
                .getString(R.string.speech_tutorial_notification_tickertext);
        boolean canceledOnClick = false;
        super.forwardIntents(100, firstIntent, notifyIntent, contentTitle,
                contentText, tickerText, canceledOnClick);
    }

    @Override
    protected View createView()
    {
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(
                R.layout.guide_speech_tutorial, null);
        contentView = linearLayout;
        LinearLayout linearlayoutGuide = (LinearLayout) linearLayout
                .findViewById(R.id.speech_guide_layout);
        // Despite the variable name, this holds the keyboard width: the guide block takes 70% of
        // it, e.g. 1080 px gives 756.
        float density = pageHost.getKeyboardWidth();

        int width = (int) (density * 0.7f);
        LinearLayout.LayoutParams guideParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        guideParams.topMargin =  (int) (pageHost.getKeyboardHeight() * 0.2);
        linearlayoutGuide.setLayoutParams(guideParams);
        closeButton = (ImageView)linearLayout.findViewById(R.id.btn_close);
        tutorialButton = (Button)linearLayout.findViewById(R.id.speech_share_text_click);
        

        contentView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        tutorialButton.setOnClickListener(this);
        
        return linearLayout;
    }

    @Override
    protected int getId()
    {
        return 5;
    }


    @Override
    protected boolean isAnimated()
    {
        return true;
    }
}
