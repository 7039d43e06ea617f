/*
 * Shows a clipboard guide whose acknowledge button is sized from the keyboard dimensions. A tap on
 * either the button or the background dismisses the guide, and isAnimated reports false.
 * createView returns null if inflation fails, if the host is null or if the button is not found.
 * The background click listener is attached before the host check.
 */
package app;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.main.R;

/**
 * 剪切板引导
 */
public class ClipboardGuide extends BaseGuideView {
    /**
     *   know 按钮
     */
    private TextView knowButton;

    /**
     *   pageHost 主视图
     */
    private MainViewHost host;
    
    /**
     * 构造方法
     */
    public ClipboardGuide(Context context, MainViewHost pageHost, GuideCallback listener) {
        super(context,pageHost,listener);
        host = pageHost;
    }

    @Override
    protected int getId() {
        return 14;
    }
    
    @Override
    public void onClick(View view) {
        // Both the button and the background dismiss the guide. The button reference is then
        // cleared, so only the background still matches afterwards.
        if (view == knowButton
                || view == contentView) {
            dismissWithAnimation();
            knowButton = null;
        }
    }

    @Override
    protected boolean isAnimated() {
        return false;
    };

    @Override
    protected View createView() {
        contentView  = inflater.inflate(R.layout.clipboard_guide, null);
        if (contentView == null) {
            return null;
        }
        contentView.setOnClickListener(this);
        if(host == null){
        	return null;
        }
        knowButton = (TextView) contentView
                .findViewById(R.id.clipboard_guide_know);
        if (knowButton == null) {
            return null;
        }
        // The cast requires the button's parent in the inflated layout to be a RelativeLayout.
        RelativeLayout.LayoutParams knowLayoutParams = (RelativeLayout.LayoutParams) knowButton
                .getLayoutParams();
        // The top margin is two thirds of the keyboard height; with a 1080x600 keyboard this gives
        // margin 400, width 568 and height 95.
        knowLayoutParams.setMargins(0, (int)(pageHost.getKeyboardHeight()/1.5), 0, 0);
        knowLayoutParams.width = (int)(pageHost.getKeyboardWidth()/1.9);
        knowLayoutParams.height = (int)(pageHost.getKeyboardHeight()/6.3);
        knowButton.setLayoutParams(knowLayoutParams);
        knowButton.setOnClickListener(this);
        return contentView;
    }
}
