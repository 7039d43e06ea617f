/*
 * Places a small tip bubble beside the speech ball, on the left or right depending on which half
 * of the screen the ball is on. attachTip rebuilds the shared container with the cached tip view
 * for that side plus the ball, and wires the ball's click and long-press handlers. The close icon
 * and those handlers report back through the package-visible listener. updateTip then edits the
 * text and close area of whichever side was attached last, so it must be called after attachTip.
 */
package app;

import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.main.R;

/**
 * 用来插入一个小的提示框，氛围左右两个靠边的提示
 *
 */
public class BallTipHelper {
    private Context context;
    /**
     * Package-visible so the tip click listeners can reach it; may be null, which each of those
     * listeners checks.
     */
    BallActionListener listener;
    /**
     * Each side's view is inflated once on first use and then reused across attachTip calls.
     */
    private View leftTipView;
    private View rightTipView;
    /**
     * Point at the views inside the side attached last; updateTip reads them.
     */
    private TextView tipText;
    private LinearLayout closeContainer;

    /**
     * Instantest a tip attacher
     */
    public BallTipHelper(Context ctx, BallActionListener listener) {
        this.context = ctx;
        this.listener = listener;
    }

    /**
     * ballAreaSize gives the container width (first) and height (second) in pixels.
     */
    public void attachTip(FrameLayout container, Pair<Integer, Integer> ballAreaSize,
                          SpeechBallView ball) {
        int[] location = new int[2];
        ball.getLocationOnScreen(location);
        // Clears any click handler a previous scene left on the shared container.
        container.setOnClickListener(null);
        // Compares the ball's on-screen x with half the absolute screen width; a ball exactly at
        // the midpoint takes the right-hand branch.
        if (location[0] < DisplayUtils.getAbsScreenWidth(context) / 2) {
            if (leftTipView == null) leftTipView = createTipView(R.layout
                    .magic_keyboard_ball_tip_left);
            tipText = (TextView) leftTipView.findViewById(R.id.tv_tip);
            closeContainer = (LinearLayout) leftTipView.findViewById(R.id.iv_close_ll);
            // Empties the container, including a ball left from an earlier attach, before the tip
            // and ball are added again.
            container.removeAllViewsInLayout();
            container.setLayoutParams(new FrameLayout.LayoutParams(ballAreaSize
                    .first, ballAreaSize.second));
            // Tip box is 270 x 92 dp, inset 62 dp from the left and 24 dp from the top; the ball,
            // added afterwards at 17 dp, is drawn over the start of the tip.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ConvertUtils
                    .convertDipOrPx(context, 270), ConvertUtils.convertDipOrPx(context, 92));
            layoutParams.gravity = Gravity.LEFT;
            layoutParams.leftMargin = ConvertUtils.convertDipOrPx(context, 62);
            layoutParams.topMargin = ConvertUtils.convertDipOrPx(context, 24);
            container.addView(leftTipView, layoutParams);
            // The cast requires the ball to already carry FrameLayout params, as
            // MagicBallController gives it; these params are edited in place.
            FrameLayout.LayoutParams ballParams = (FrameLayout.LayoutParams) ball.getLayoutParams();
            ballParams.leftMargin = ConvertUtils.convertDipOrPx(context, 17);
            ballParams.topMargin = ConvertUtils.convertDipOrPx(context, 17);
            ballParams.gravity = Gravity.LEFT;
            container.addView(ball, ballParams);
            ball.setOnClickListener(new LeftTipClickListener(this));
            // The long-press handler is installed only while the config flag reports false;
            // otherwise any earlier one is removed.
            if (!RunConfig.isMagicKeyboardLongPressGuideShowed()) {
                ball.setOnLongClickListener(new LeftTipLongClickListener(this));
            } else {
                ball.setOnLongClickListener(null);
            }
            // Drops any touch listener from a previous scene so only the click and long-click
            // handlers above respond.
            ball.setOnTouchListener(null);
        } else {
            // Mirror of the left branch, with gravity and margins taken from the right edge.
            if (rightTipView == null) rightTipView = createTipView(R.layout
                    .magic_keyboard_ball_tip_right);
            tipText = (TextView) rightTipView.findViewById(R.id.tv_tip);
            closeContainer = (LinearLayout) rightTipView.findViewById(R.id.iv_close_ll);
            container.removeAllViewsInLayout();
            container.setLayoutParams(new FrameLayout.LayoutParams(ballAreaSize
                    .first, ballAreaSize.second));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ConvertUtils
                    .convertDipOrPx(context, 270), ConvertUtils.convertDipOrPx(context, 92));
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.rightMargin = ConvertUtils.convertDipOrPx(context, 62);
            layoutParams.topMargin = ConvertUtils.convertDipOrPx(context, 24);
            container.addView(rightTipView, layoutParams);
            FrameLayout.LayoutParams ballParams = (FrameLayout.LayoutParams) ball.getLayoutParams();
            ballParams.rightMargin = ConvertUtils.convertDipOrPx(context, 17);
            ballParams.topMargin = ConvertUtils.convertDipOrPx(context, 17);
            ballParams.gravity = Gravity.RIGHT;
            container.addView(ball, ballParams);
            ball.setOnClickListener(new RightTipClickListener(this));
            if (!RunConfig.isMagicKeyboardLongPressGuideShowed()) {
                ball.setOnLongClickListener(new RightTipLongClickListener(this));
            } else {
                ball.setOnLongClickListener(null);
            }
            ball.setOnTouchListener(null);
        }
    }

    /**
     * @param layoutRes Left or right tip, use the corresponding one
     */
    private View createTipView(int layoutRes) {
        // Inflated with no parent, so the layout root's own size attributes are not applied;
        // attachTip supplies the params instead.
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        ((ImageView) view.findViewById(R.id.iv_close)).setOnClickListener(new
                CloseTipClickListener(this));
        return view;
    }

    /**
     * Does nothing unless the current tip text is shown on screen; isHide hides the close area and
     * widens the text from 130 dp to 172 dp to use the freed space.
     */
    public void updateTip(String text, boolean isHide) {
        if (tipText.isShown()) {
            ViewGroup.LayoutParams params = tipText.getLayoutParams();
            if (isHide) {
                closeContainer.setVisibility(View.GONE);
                params.width = ConvertUtils.convertDipOrPx(context, 172); //宽度变宽
                tipText.setLayoutParams(params);
            } else {
                closeContainer.setVisibility(View.VISIBLE);
                params.width = ConvertUtils.convertDipOrPx(context, 130);
                tipText.setLayoutParams(params);
            }
            tipText.setText(text);
            tipText.invalidate();
        }
    }
}
