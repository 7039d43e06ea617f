/*
 * Share prompt with a background, a close button and a share button; guide text, button label and
 * share behaviour come from overridable hooks so subclasses can reuse the layout. Share builds
 * text from a string resource and the "websiteaddr" config value, and sends it through showMessage
 * as a type-0 CellLabel. It then dismisses and forwards "1132". Close dismisses and calls the
 * empty onGuideClosed hook.
 */
package app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.main.R;

public class SpeechShareGuide2 extends BaseGuideView
{

    private ImageView closeButton;
    private Button shareButton;

    public SpeechShareGuide2(Context context,MainViewHost controller,GuideCallback listener)
    {
        super(context, controller, listener);
    }

    @Override
    public void onClick(View v)
    {
        if (v == contentView)
        {
            dismissWithAnimation();
        }
        else if (v == closeButton)
        {
            closeGuide();
        }
        else if (v == shareButton)
        {
            onShareClicked();
        }
    }

    private void closeGuide()
    {
        dismissWithAnimation();
        onGuideClosed();
    }
    
    /**
     * Empty hook that runs after the close button dismisses the guide.
     */
    protected void onGuideClosed()
    {
    	
    }

    protected void onShareClicked()
    {
        // The resource string is a format pattern filled with the config value; if the pattern has
        // no format specifier, the value is left out.
        String shareText = String.format(context
                .getString(R.string.speech_share_guide_text), listener.getConfig("websiteaddr"));
        CellLabel toSystemRecord = new CellLabel();
        toSystemRecord.setType(
                0);
        toSystemRecord.setText(shareText);
        showMessage(toSystemRecord);
        dismissWithAnimation();

        forwardText("1132");
    }

    protected String getGuideText()
    {
        return context.getString(R.string.speech_guide_text);
    }
    
    protected String getShareButtonText()
    {
        return context.getString(R.string.share_btn_text);
    }

    @Override
    protected View createView()
    {
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(
                R.layout.speech_share_guide, null);
        contentView = linearLayout;
        LinearLayout linearlayoutGuide = (LinearLayout) linearLayout
                .findViewById(R.id.speech_guide_layout);

        TextView textView = (TextView) linearLayout.findViewById(R.id.speech_share_text);

        textView.setText(getGuideText());

        // The guide block spans the full width, with a top margin of 20% of keyboard height; e.g.
        // 500 px gives 100.
        LinearLayout.LayoutParams guideParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        guideParams.topMargin =  (int) (pageHost.getKeyboardHeight() * 0.2);
        linearlayoutGuide.setLayoutParams(guideParams);

        closeButton = (ImageView)linearLayout.findViewById(R.id.btn_close);
        shareButton = (Button)linearLayout.findViewById(R.id.speech_btn_share);
        // The hooks are called while the view is built, so subclass overrides take effect here.
        shareButton.setText(getShareButtonText());
        
        contentView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        return linearLayout;
    }

    @Override
    protected int getId()
    {
        return 7;
    }

    @Override
    protected boolean isAnimated()
    {
        return true;
    }
}
