/*
 * Builds a tap-to-dismiss bubble that points an arrow at a key taken from the host and shows a
 * hint text under it. createView returns null when that key is missing or hidden. Otherwise it
 * inflates the bubble layout, centres the arrow on the key's horizontal middle, places the text
 * below the arrow and queues the delayed handler messages. A tap on the content view does nothing
 * until the inherited ready flag is set, and after that it dismisses with animation. Subclasses
 * can override the anchor lookup and the text.
 */
package app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.util.ResourceLogUtil;
import com.iflytek.inputmethod.main.R;

/**
 * 指向按键的气泡引导
 */
public class AnchorBubbleGuide extends BaseGuideView {
    /**
     * 构造方法
     * 
     * @param context
     *            视图上下文
     * @param pageHost
     *            键盘主视图
     */
    public AnchorBubbleGuide(Context context, MainViewHost pageHost,
            GuideCallback guideListener) {
        super(context, pageHost, guideListener);
    }

    @Override
    protected int getId() {
        return 2;
    }

    @Override
    public void onClick(View view) {
        if (view == contentView) {
            // Until the base class marks the guide ready, taps on the bubble are swallowed.
            if (!ready) {
                return;
            }
            dismissWithAnimation();
        }
    }

    @Override
    protected boolean isAnimated() {
        return true;
    };

    protected AnchorView getAnchorView() {
        // The grid with id 1229 is cast to AnchorView, so a grid of another type at that id throws
        // ClassCastException.
        return (AnchorView) pageHost
                .getGridAt(1229);
    }

    protected String getGuideText() {
        return context.getString(R.string.ifly_guide_text);
    }

    @Override
    protected View createView() {
        Logging.i(TAG, "createView");
        AnchorView anchor = getAnchorView();
        // A missing or hidden anchor yields no view, and callers receive null.
        if (anchor == null || !anchor.isVisible()) {
            return null;
        }
        try {
            contentView = (FrameLayout) inflater.inflate(
                    R.layout.guide_bubble, null);
        } catch (Exception e) {
            // Inflation failures are rethrown unchecked, with the cause and the current asset
            // paths in the message.
            throw new RuntimeException(e.getCause()
                    + " Asset Paths:"
                    + ResourceLogUtil.obtainCurrentAssetPaths(context.getResources().getAssets()));
        }
        
        // Set an indicator arrow pointing to the anchor.
        ImageView guideView = (ImageView) contentView
                .findViewById(R.id.bubble_guide_arrow);
        Drawable drawable = guideView.getDrawable();
        FrameLayout.LayoutParams arrowLayout = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // This centres the arrow drawable on the anchor; for example, anchor left 100, width 80
        // and arrow width 20 give 100 + 40 - 10 = 130.
        arrowLayout.leftMargin = anchor.getLeft() + anchor.getWidth() / 2
                - drawable.getIntrinsicWidth() / 2;
        // The arrow tip sits 85% of the way down the key from its absolute Y; for example, absY
        // 200 and height 100 give 285.
        arrowLayout.topMargin = (int) (anchor.getAbsY() + anchor.getHeight() * .85);
        arrowLayout.gravity = Gravity.LEFT | Gravity.TOP;
        guideView.setLayoutParams(arrowLayout);

        // Set hint text of the guide page.
        TextView textView = (TextView) contentView.findViewById(R.id.des_text);
        textView.setText(getGuideText());
        FrameLayout.LayoutParams textLayout = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The text starts three quarters of the way down the arrow drawable; for example, an arrow
        // 40 high at top 285 puts the text at 315.
        textLayout.topMargin = (int) (drawable.getIntrinsicHeight() * .75 + arrowLayout.topMargin);
        textLayout.gravity = Gravity.LEFT | Gravity.TOP;
        int centerX = anchor.getLeft() + anchor.getWidth() / 2;
        // An UNSPECIFIED spec measures the text's natural width before layout, and that width is
        // needed to centre it.
        int spec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        textView.measure(spec, spec);
        int left = centerX - textView.getMeasuredWidth() / 2;
        // This centres the text under the anchor and clamps it at the left edge; for example,
        // centerX 40 and a measured width of 120 give -20, which becomes 0.
        textLayout.leftMargin = left < 0 ? 0 : left;
        textView.setLayoutParams(textLayout);

        // Clears pending messages first, so a rebuilt view does not stack timers. MSG_DISMISS_ANIMATION fires
        // after 3 s and MSG_LOAD_RES after 10 ms.
        handler.removeMessages(MSG_DISMISS_ANIMATION);
        handler.removeMessages(MSG_LOAD_RES);
        handler.sendEmptyMessageDelayed(MSG_DISMISS_ANIMATION,
                3000);
        handler.sendEmptyMessageDelayed(MSG_LOAD_RES, 10);
        // onClick compares incoming views against this same field.
        return contentView;
    }
}
