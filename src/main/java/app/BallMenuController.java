/*
 * Shows a button menu beside the speech ball, on the ball's side of the screen, and maps clicks to
 * callback action codes. The buttons with ids iv_switch_to_normal_keyboard, iv_comma, iv_backspace
 * and iv_close send 0, 1, 2 and 3, and a click on the ball sends 4. Each side's menu is inflated
 * once and reused.
 */
package app;

import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.main.R;

public class BallMenuController {
    private View leftMenu;
    private View rightMenu;
    private Context context;
    BallActionListener callback;
    /**
     * Shared by both menus' backspace listeners, so one hold-to-repeat chain exists per
     * controller.
     */
    private RepeatHandler repeatHandler;

    public BallMenuController(Context context, BallActionListener callback) {
        this.context = context;
        this.callback = callback;
        repeatHandler = new RepeatHandler(this);
    }

    public void attachMenu(FrameLayout container, Pair<Integer, Integer> layoutSize,
                           SpeechBallView speechBallView) {
        int ballPos[] = new int[2];
        speechBallView.getLocationOnScreen(ballPos);

        container.setOnClickListener(null);
        // The side is chosen from the ball's current screen x: left of the screen's middle picks
        // the left menu. Example: on a 1080 px wide screen, x = 300 is below 540, so the left menu
        // is used; x = 540 picks the right.
        if (ballPos[0] < DisplayUtils.getAbsScreenWidth(context) / 2) {
            if (leftMenu == null) {
                // Inflated lazily once per side; later attaches reuse the same view and its
                // listeners.
                leftMenu = inflateMenu(R.layout.magic_keyboard_ball_menu_left);
            }
            container.removeAllViewsInLayout();
            container.setLayoutParams(new FrameLayout.LayoutParams(layoutSize.first, layoutSize.second));
            // The menu is 270 by 92 dip, placed 62 dip in from the ball's side and 24 dip down,
            // beside a ball 17 dip from the same corner.
            FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(
                    ConvertUtils.convertDipOrPx(context, 270),
                    ConvertUtils.convertDipOrPx(context, 92));
            menuParams.leftMargin = ConvertUtils.convertDipOrPx(context, 62);
            menuParams.topMargin = ConvertUtils.convertDipOrPx(context, 24);
            menuParams.gravity = Gravity.LEFT;
            leftMenu.setLayoutParams(menuParams);
            container.addView(leftMenu);
            FrameLayout.LayoutParams ballParams = (FrameLayout.LayoutParams) speechBallView.getLayoutParams();
            ballParams.leftMargin = ConvertUtils.convertDipOrPx(context, 17);
            ballParams.topMargin = ConvertUtils.convertDipOrPx(context, 17);
            ballParams.gravity = Gravity.LEFT;
            container.addView(speechBallView, ballParams);

            // In menu mode only a click on the ball is handled. The arrow-mode touch listener is
            // removed so the click is delivered.
            speechBallView.setOnClickListener(new LeftMenuClickListener(this));
            speechBallView.setOnLongClickListener(null);
            speechBallView.setOnTouchListener(null);
        } else {
            if (rightMenu == null) {
                rightMenu = inflateMenu(R.layout.magic_keyboard_ball_menu_right);
            }
            container.removeAllViewsInLayout();
            container.setLayoutParams(new FrameLayout.LayoutParams(layoutSize.first, layoutSize.second));
            FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(
                    ConvertUtils.convertDipOrPx(context, 270),
                    ConvertUtils.convertDipOrPx(context, 92));
            menuParams.rightMargin = ConvertUtils.convertDipOrPx(context, 62);
            menuParams.topMargin = ConvertUtils.convertDipOrPx(context, 24);
            menuParams.gravity = Gravity.RIGHT;
            rightMenu.setLayoutParams(menuParams);
            container.addView(rightMenu);
            FrameLayout.LayoutParams ballParams = (FrameLayout.LayoutParams) speechBallView.getLayoutParams();
            // Only rightMargin is set here; with RIGHT gravity the frame positions the ball from
            // its right edge.
            ballParams.rightMargin = ConvertUtils.convertDipOrPx(context, 17);
            ballParams.topMargin = ConvertUtils.convertDipOrPx(context, 17);
            ballParams.gravity = Gravity.RIGHT;
            container.addView(speechBallView, ballParams);

            speechBallView.setOnClickListener(new RightMenuClickListener(this));
            speechBallView.setOnLongClickListener(null);
            speechBallView.setOnTouchListener(null);
        }
    }

    /**
     * Wires the four buttons of a menu layout. The layout must contain all four ids as ImageViews,
     * or findViewById returns null or the cast fails.
     */
    private View inflateMenu(int layoutId) {
        View menuView = LayoutInflater.from(context).inflate(layoutId, null);
        ((ImageView) menuView.findViewById(R.id.iv_switch_to_normal_keyboard)).setOnClickListener(
                new SwitchKeyboardClickListener(this));
        ((ImageView) menuView.findViewById(R.id.iv_comma)).setOnClickListener(
                new CommaClickListener(this));
        ImageView backspace = (ImageView) menuView.findViewById(R.id.iv_backspace);
        backspace.setOnTouchListener(new BackspaceTouchListener2(this, backspace, repeatHandler));
        ((ImageView) menuView.findViewById(R.id.iv_close)).setOnClickListener(
                new CloseClickListener(this));
        return menuView;
    }

    /**
     * Called by RepeatHandler and the backspace listener for each backspace step; nothing is sent
     * while callback is null.
     */
    public void repeatBackspace() {
        if (callback != null)
            callback.onAction(2);
    }
}
