/*
 * Guide for skin changing that inflates its layout, hooks the confirm text view and schedules two
 * base-class handler messages. A tap dismisses the guide only once the inherited ready flag is
 * set.
 */
package app;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.main.R;

public class SkinChangeGuide2 extends BaseGuideView
{

    private TextView knowTextView;


    public SkinChangeGuide2(Context context,MainViewHost controller,
            GuideCallback listener)
    {
        super(context, controller, listener);
    }

    public void onClick(View v)
    {
        // Taps that arrive before ready is set are ignored.
        if (v == knowTextView && ready)
        {
            dismissWithAnimation();
        }
    }

    @Override
    protected View createView()
    {
        contentView = (LinearLayout) inflater.inflate(
                R.layout.skin_change_guide, null);

        knowTextView = (TextView) contentView
                .findViewById(R.id.skin_change_guide_know_textview);

        knowTextView.setOnClickListener(this);
        // Pending messages are removed before scheduling, so recreating the view never queues them
        // twice. MSG_LOAD_RES fires after 1 s and MSG_DISMISS_ANIMATION after 3 s.
        handler.removeMessages(MSG_DISMISS_ANIMATION);
        handler.removeMessages(MSG_LOAD_RES);
        handler.sendEmptyMessageDelayed(MSG_DISMISS_ANIMATION, 3000);
        handler.sendEmptyMessageDelayed(MSG_LOAD_RES, 1000);
        return contentView;
    }


    @Override
    protected int getId()
    {
        return 10;
    }


    @Override
    protected boolean isAnimated()
    {
        return true;
    }
}
