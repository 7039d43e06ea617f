/*
 * Owns one container and one speech ball and shows the ball in one of four scenes, each drawn by
 * its own helper that is created on first use and kept. showMode records the scene, has that
 * helper rebuild the container around the ball and returns the container for the caller to place.
 * Later volume, motion and message updates are forwarded only when the recorded mode matches,
 * while start and stop drive the mode 1 arrows.
 */
package app;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.iflytek.common.util.data.ConvertUtils;

public class MagicBallController {

    private BallActionListener listener;
    private Context context;
    /**
     * It's used to manage the scenes shown by Ball
     */

    // The parent container
    private FrameLayout container;
    // One scene handler per mode
    private ArrowHintController leftGuide;
    private BallMenuController rightGuide;
    private BallTipHelper tipHelper;
    private SpeechTipController bubbleGuide;
    // The mainball view instance
    private SpeechBallView ball;
    // These two are used to limit the frequency of the volume track
    private int volumeCounter;
    private int maxVolume;
    // This indicates the current scene
    private int mode;

    public MagicBallController(Context context, BallActionListener listener) {
        this.context = context;
        this.listener = listener;
        // The container is reused for every scene; helpers clear and refill it.
        container = new FrameLayout(this.context);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        UiUtils.setBackgroundCompat(container, null);
        ball = new SpeechBallView(this.context);
        // The ball gets 106 x 106 dp FrameLayout params here; scene helpers such as BallTipHelper
        // cast its params to that type.
        ball.setLayoutParams(new FrameLayout.LayoutParams(ConvertUtils.convertDipOrPx(this.context, 106),
                ConvertUtils.convertDipOrPx(this.context, 106)));
    }

    /**
     * Modes other than 1 to 4 change nothing but the recorded mode; the container is returned
     * either way, and index is used only by mode 4.
     */
    public View showMode(int mode, Pair<Integer, Integer> ballAreaSize, int index) {
        this.mode = mode;
        AnimationBase.resetDurationScale();
        // Load appropriate strategy
        if (mode == 1) {
            if (leftGuide == null) leftGuide = new ArrowHintController(context, listener);
            leftGuide.attachTo(container, ballAreaSize, ball);
        } else if (mode == 2) {
            if (rightGuide == null) rightGuide = new BallMenuController(context, listener);
            rightGuide.attachMenu(container, ballAreaSize, ball);
        } else if (mode == 3) {
            if (tipHelper == null) tipHelper = new BallTipHelper(context, listener);
            tipHelper.attachTip(container, ballAreaSize, ball);
        } else if (mode == 4) {
            if (bubbleGuide == null) bubbleGuide = new SpeechTipController(context,
                    listener);
            bubbleGuide.attachSpeechTip(container, ballAreaSize, ball, index);
        }
        return container;
    }

    public void setBallState(int state) {
        ball.setState(state);
    }

    public void forwardMotion(int x, int y, int targetY) {
        if (mode == 4 && bubbleGuide != null) {
            bubbleGuide.playCommitAnimation(x, y, targetY);
        }
    }

    public void onVolumeChanged(final int volume) {
        if (mode == 4) {
            // Post-increment makes calls with counter 0, 1 and 2 only track the peak; the fourth
            // call (counter 3) passes that call's volume to the ball and resets both fields, so
            // one call in four reaches the ball.
            if (volumeCounter++ < 3) {
                if (maxVolume < volume) maxVolume = volume;
            } else {
                ball.setVolume(volume);
                volumeCounter = 0;
                maxVolume = 0;
            }
        }
    }

    public void showMessage(String postString, String requestString, int mRequestStatus) {
        if (mode == 4) {
            // bubbleGuide exists here because mode 4 is only recorded by showMode, which creates
            // it; the other two arguments are unused.
            bubbleGuide.setTipText(postString);
        }
    }

    public void showTip(final String text, final boolean isHide) {
        // No-op until mode 3 has been shown once and created the tip helper.
        if (tipHelper != null) tipHelper.updateTip(text, isHide);
    }

    public void start() {
        // Requires showMode(1) to have run first, since leftGuide is created only there; stop
        // below has the same need.
        leftGuide.showArrows();
    }

    public void stop() {
        leftGuide.hideArrows();
    }

    public void reset() {
        // Only the ball state is reset; mode, helpers and volume counters keep their values.
        ball.setState(-1);
    }
}
