/*
 * Guide overlay inflated from a clipboard layout. Its image and tip text are set in code, and its
 * confirm button is sized from the host container. A click on either the button or the background
 * dismisses it without animation and reports id 19 to the listener.
 */
package app;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.main.R;

public class ClipboardGuideView extends BaseGuideView {
    private ImageView imageView;

    private TextView knowButton;

    private TextView tipsText;

    private MainViewHost pageHost2;

    public ClipboardGuideView(Context context, MainViewHost pageHost, GuideCallback listener) {
        super(context, pageHost, listener);

        pageHost2 = pageHost;
    }

    @Override
    protected View createView() {
        contentView = inflater.inflate(R.layout.clipboard_guide, null);

        View result;
        // A missing layout, host or confirm button makes createView return null, and getView then
        // returns nothing to show.
        if (contentView == null) {
            result = null;
        } else {
            contentView.setOnClickListener(this);
            if (pageHost2 == null) {
                result = null;
            } else {
                knowButton = (TextView) contentView.findViewById(R.id.clipboard_guide_know);
                if (knowButton == null) {
                    result = null;
                } else {
                    imageView = (ImageView) contentView.findViewById(R.id.clipboard_guide_img);
                    imageView.setImageResource(R.drawable.menu_guide_biubiu_ic);

                    tipsText = (TextView) contentView.findViewById(R.id.clipboard_tips_tv);
                    tipsText.setText(R.string.biubiu_guide_tip);

                    RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams) knowButton.getLayoutParams();

                    // Position and size scale with the container. For a 600 px tall, 1080 px wide
                    // container the top margin is 400, the height 95 and the width 568 px, each
                    // truncated to int.
                    lparams.setMargins(0, (int) (pageHost.getContainerHeight() / 1.5), 0, 0);
                    lparams.width = (int) (pageHost.getContainerWidth() / 1.9);
                    lparams.height = (int) (pageHost.getContainerHeight() / 6.3);
                    knowButton.setLayoutParams(lparams);

                    knowButton.setOnClickListener(this);
                    result = contentView;
                }
            }
        }

        return result;
    }

    @Override
    protected boolean isAnimated() {
        return false;
    }

    @Override
    protected int getId() {
        return 19;
    }

    @Override
    public void onClick(View v) {
        // Because isAnimated is false, dismissWithAnimation reports the action at once; knowButton
        // is then cleared, so later clicks can match only contentView.
        if (v == knowButton || v == contentView) {
            dismissWithAnimation();
            knowButton = null;
        }
    }

}
