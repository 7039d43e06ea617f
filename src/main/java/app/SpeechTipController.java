/*
 * Shows a speech command tip beside the ball and plays a particle burst from near the ball toward
 * a given point. attachSpeechTip rebuilds the container with the hidden tip, a one-pixel anchor
 * and the ball, and must run before the other two methods. setTipText reveals the tip and sets
 * tipShown, after which playCommitAnimation does nothing until the next attach. Ball clicks report
 * action code 5.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.main.R;

public class SpeechTipController {
    private View leftTip;
    private View rightTip;
    private Context context;
    BallActionListener callback;
    /**
     * Eight particle images loaded once in the constructor; each drawable must be a BitmapDrawable
     * or the cast fails.
     */
    private Bitmap[] particleBitmaps;
    private View currentTip;
    private TextView tipText;
    /**
     * Invisible 1 by 1 pixel view placed half of 106 dip right of and below the ball's corner; it
     * serves as the particle start point.
     */
    private View anchorView;
    private ViewGroup container;
    /**
     * True once setTipText has run since the last attach; blocks further commit animations.
     */
    private boolean tipShown;

    public SpeechTipController(Context context, BallActionListener callback) {
        this.context = context;
        this.callback = callback;
        particleBitmaps = new Bitmap[]{
                ((BitmapDrawable) this.context.getResources().getDrawable(
                        R.drawable.speech_ball_composing_particle_1)).getBitmap(),
                ((BitmapDrawable) this.context.getResources().getDrawable(
                        R.drawable.speech_ball_composing_particle_2)).getBitmap(),
                ((BitmapDrawable) this.context.getResources().getDrawable(
                        R.drawable.speech_ball_composing_particle_3)).getBitmap(),
                ((BitmapDrawable) this.context.getResources().getDrawable(
                        R.drawable.speech_ball_composing_particle_4)).getBitmap(),
                ((BitmapDrawable) this.context.getResources().getDrawable(
                        R.drawable.speech_ball_composing_particle_5)).getBitmap(),
                ((BitmapDrawable) this.context.getResources().getDrawable(
                        R.drawable.speech_ball_composing_particle_6)).getBitmap(),
                ((BitmapDrawable) this.context.getResources().getDrawable(
                        R.drawable.speech_ball_composing_particle_7)).getBitmap(),
                ((BitmapDrawable) this.context.getResources().getDrawable(
                        R.drawable.speech_ball_composing_particle_8)).getBitmap()};
    }

    public void attachSpeechTip(FrameLayout container, Pair<Integer, Integer> layoutSize,
                                SpeechBallView speechBallView, int tipOffsetY) {
        this.container = container;
        int ballPos[] = new int[2];
        // Screen coordinates, shifted down by tipOffsetY (up if negative), are used directly as
        // margins inside the container for the tip, the anchor and the ball alike.
        speechBallView.getLocationOnScreen(ballPos);
        ballPos[1] += tipOffsetY;

        container.removeAllViewsInLayout();
        container.setLayoutParams(new FrameLayout.LayoutParams(layoutSize.first, layoutSize.second));
        container.setOnClickListener(null);

        tipShown = false;
        // Same side rule as the menu: a ball left of the screen's middle gets the left tip,
        // otherwise the right one.
        if (ballPos[0] < DisplayUtils.getAbsScreenWidth(context) / 2) {
            if (leftTip == null) {
                leftTip = LayoutInflater.from(context).inflate(
                        R.layout.magic_keyboard_speech_command_tip_left, null);
            }
            // tipText points into whichever tip is current, so setTipText writes to the side
            // chosen by the last attach.
            tipText = (TextView) leftTip.findViewById(R.id.tv_speech_command_tip);
            FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(
                    ConvertUtils.convertDipOrPx(context, 270),
                    ConvertUtils.convertDipOrPx(context, 92));
            tipParams.gravity = Gravity.LEFT;
            tipParams.leftMargin = ConvertUtils.convertDipOrPx(context, 62);
            // The tip's top sits 7 dip below the shifted ball top. For example, a ball at y = 400
            // with tipOffsetY = -50 puts the tip at 350 px plus 7 dip.
            tipParams.topMargin = ballPos[1] + ConvertUtils.convertDipOrPx(context, 7);
            // Hidden but still laid out until setTipText makes it visible.
            leftTip.setVisibility(View.INVISIBLE);
            leftTip.setLayoutParams(tipParams);
            container.addView(leftTip);
            currentTip = leftTip;
        } else {
            if (rightTip == null) {
                rightTip = LayoutInflater.from(context).inflate(
                        R.layout.magic_keyboard_speech_command_tip_right, null);
            }
            tipText = (TextView) rightTip.findViewById(R.id.tv_speech_command_tip);
            FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(
                    ConvertUtils.convertDipOrPx(context, 270),
                    ConvertUtils.convertDipOrPx(context, 92));
            tipParams.gravity = Gravity.RIGHT;
            tipParams.rightMargin = ConvertUtils.convertDipOrPx(context, 62);
            tipParams.topMargin = ballPos[1] + ConvertUtils.convertDipOrPx(context, 7);
            rightTip.setVisibility(View.INVISIBLE);
            rightTip.setLayoutParams(tipParams);
            container.addView(rightTip);
            currentTip = rightTip;
        }
        if (anchorView == null) {
            anchorView = new View(context);
        }
        FrameLayout.LayoutParams anchorParams = new FrameLayout.LayoutParams(1, 1);
        anchorParams.gravity = Gravity.LEFT;
        // 106 dip is halved after conversion. With a ball at (40, 350) and 106 dip converting to
        // 318 px, the anchor lands at (199, 509).
        anchorParams.leftMargin = ballPos[0] + ConvertUtils.convertDipOrPx(context, 106) / 2;
        anchorParams.topMargin = ballPos[1] + ConvertUtils.convertDipOrPx(context, 106) / 2;
        anchorView.setLayoutParams(anchorParams);
        container.addView(anchorView);
        FrameLayout.LayoutParams ballParams = (FrameLayout.LayoutParams) speechBallView.getLayoutParams();
        ballParams.leftMargin = ballPos[0];
        ballParams.topMargin = ballPos[1];
        ballParams.gravity = Gravity.LEFT;
        container.addView(speechBallView, ballParams);

        // Only clicks reach the ball in this mode; the arrow-mode touch listener is removed.
        speechBallView.setOnClickListener(new TipClickListener(this));
        speechBallView.setOnLongClickListener(null);
        speechBallView.setOnTouchListener(null);
    }

    public void playCommitAnimation(int posX, int posY, int commonWordsBarHeight) {
        // Skipped once a tip is showing, and for the point (0, 0), which is treated as no
        // position.
        if (tipShown || (posX == 0 && posY == 0)) {
            return;
        }
        if (Logging.isDebugLogging()) {
            Logging.i("MagicFloat", "do commit animation at time = " + System.currentTimeMillis());
        }
        int loc[] = new int[2];
        // The anchor's position in the window is where the particles start, so it is meaningful
        // only after the container has laid out the anchor.
        anchorView.getLocationInWindow(loc);
        int anchorX = loc[0];
        int anchorY = loc[1];
        Rect bounds = new Rect();
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = 100;
        // The emit area is 100 wide and as tall as commonWordsBarHeight minus posY; its height is
        // zero or negative once posY reaches the bar height.
        bounds.bottom = commonWordsBarHeight - posY;
        // Direction in degrees from the anchor toward (posX, commonWordsBarHeight), truncated
        // toward zero. Example: anchor (200, 800), posX 500 and bar height 100 give atan2(-700,
        // 300) ≈ -66.8, so angle is -66.
        int angle = (int) (Math.atan2(commonWordsBarHeight - anchorY, posX - anchorX) * 180.0D / 3.1415926535897931D);
        ParticleAnimator particleAnimator = new ParticleAnimator(container, 100, particleBitmaps, 800L);
        particleAnimator.setScaleRange(1.0F, 2.0F);
        particleAnimator.setSpeedAndAngleRange(0.1F, 0.15F, 45, 90);
        particleAnimator.setAcceleration(0.01F, angle);
        particleAnimator.setFadeOut(400L, new LinearInterpolator());
        particleAnimator.setEmitArea(new Point(posX, posY), bounds);
        particleAnimator.emitFrom(anchorView, 100, 400);
    }

    /**
     * Reveals the current tip and sets its text. attachSpeechTip must have run first, since
     * currentTip and tipText start null.
     */
    public void setTipText(String text) {
        tipShown = true;
        if (currentTip.getVisibility() != View.VISIBLE) {
            currentTip.setVisibility(View.VISIBLE);
        }
        tipText.setText(text);
        tipText.invalidate();
    }
}
