/*
 * Turns a container into a drag-hint layout around the speech ball. Four arrow images, one per
 * edge, go into the container, the ball is pinned near its top-left corner, and the ball gets an
 * ArrowTouchListener. The press flags and the last touch point are package-private fields:
 * ArrowTouchListener writes them and LongPressTask reads them, so the three objects share one
 * gesture state. attachTo must run before showArrows or hideArrows, because the arrows are only
 * created on the first attach.
 */
package app;

import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.main.R;

public class ArrowHintController {
    private ImageView leftArrow;
    private ImageView upArrow;
    private ImageView rightArrow;
    private ImageView downArrow;

    Context context;
    BallActionListener callback;
    LongPressTask longPressTask;

    /**
     * Gesture flags for the current touch. ArrowTouchListener resets all three on down, up and
     * cancel, and LongPressTask sets longPressFired only while pressing is true and dragging is
     * false.
     */
    boolean pressing;
    boolean dragging;
    boolean longPressFired;

    /**
     * Raw screen coordinates of the last reported point. They start at the touch-down point and
     * move forward after every onDrag call, so each drag delta is measured from the previous
     * report, not from the original press.
     */
    float downX;
    float downY;

    public ArrowHintController(Context context, BallActionListener callback) {
        this.context = context;
        this.callback = callback;
        this.longPressTask = new LongPressTask(this);
    }

    public void attachTo(FrameLayout parent, Pair<Integer, Integer> layoutSize, SpeechBallView ball) {
        // Clearing the container first matters for reuse: the cached arrows and the ball may
        // already be its children, and addView rejects a view that still has a parent.
        parent.removeAllViewsInLayout();
        parent.setLayoutParams(new FrameLayout.LayoutParams(layoutSize.first, layoutSize.second));
        parent.setOnClickListener(null);

        // Arrows are built once per controller and reused on later attaches.
        if (leftArrow == null) {
            createArrows();
        }

        // Each arrow starts hidden; showArrows makes them visible.
        parent.addView(leftArrow);
        leftArrow.setVisibility(View.GONE);
        parent.addView(upArrow);
        upArrow.setVisibility(View.GONE);
        parent.addView(rightArrow);
        rightArrow.setVisibility(View.GONE);
        parent.addView(downArrow);
        downArrow.setVisibility(View.GONE);

        // The ball must already carry FrameLayout params, or this cast fails. Its margins are
        // changed in place, putting it 17 dip from the left and top.
        LayoutParams ballParams = (LayoutParams) ball.getLayoutParams();
        ballParams.leftMargin = ConvertUtils.convertDipOrPx(context, 17);
        ballParams.topMargin = ConvertUtils.convertDipOrPx(context, 17);
        ballParams.gravity = Gravity.LEFT;
        parent.addView(ball, ballParams);
        // With click and long-click listeners dropped, the touch listener is the only input path;
        // it consumes every event while a callback exists.
        ball.setOnClickListener(null);
        ball.setOnLongClickListener(null);
        ball.setOnTouchListener(new ArrowTouchListener(this));
    }

    /**
     * Each arrow oscillates 5 dip outward along its own axis, from rest to the offset over 500 ms
     * and back, repeating until hideArrows clears it. For example, the up arrow moves to -5 dip in
     * y and returns.
     */
    public void showArrows() {
        TranslateAnimation leftAnim = new TranslateAnimation(0, -ConvertUtils.convertDipOrPx(context, 5), 0, 0);
        leftAnim.setDuration(500);
        leftAnim.setRepeatCount(Animation.INFINITE);
        leftAnim.setRepeatMode(Animation.REVERSE);
        leftArrow.setVisibility(View.VISIBLE);
        leftArrow.startAnimation(leftAnim);

        TranslateAnimation upAnim = new TranslateAnimation(0, 0, 0, -ConvertUtils.convertDipOrPx(context, 5));
        upAnim.setDuration(500);
        upAnim.setRepeatCount(Animation.INFINITE);
        upAnim.setRepeatMode(Animation.REVERSE);
        upArrow.setVisibility(View.VISIBLE);
        upArrow.startAnimation(upAnim);

        TranslateAnimation rightAnim = new TranslateAnimation(0, ConvertUtils.convertDipOrPx(context, 5), 0, 0);
        rightAnim.setDuration(500);
        rightAnim.setRepeatCount(Animation.INFINITE);
        rightAnim.setRepeatMode(Animation.REVERSE);
        rightArrow.setVisibility(View.VISIBLE);
        rightArrow.startAnimation(rightAnim);

        TranslateAnimation downAnim = new TranslateAnimation(0, 0, 0, ConvertUtils.convertDipOrPx(context, 5));
        downAnim.setDuration(500);
        downAnim.setRepeatCount(Animation.INFINITE);
        downAnim.setRepeatMode(Animation.REVERSE);
        downArrow.setVisibility(View.VISIBLE);
        downArrow.startAnimation(downAnim);
    }

    public void hideArrows() {
        // clearAnimation is needed before hiding, since the infinite animations never end on their
        // own.
        leftArrow.clearAnimation();
        leftArrow.setVisibility(View.GONE);
        upArrow.clearAnimation();
        upArrow.setVisibility(View.GONE);
        rightArrow.clearAnimation();
        rightArrow.setVisibility(View.GONE);
        downArrow.clearAnimation();
        downArrow.setVisibility(View.GONE);
    }

    /**
     * Builds one centred arrow per edge, each inset 5 dip from its edge and drawn unscaled at its
     * image size.
     */
    private void createArrows() {
        leftArrow = new ImageView(context);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        leftParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        leftParams.leftMargin = ConvertUtils.convertDipOrPx(context, 5);
        leftArrow.setLayoutParams(leftParams);
        leftArrow.setImageResource(R.drawable.magic_keyboard_left_arrow);
        leftArrow.setScaleType(ScaleType.CENTER);

        upArrow = new ImageView(context);
        LayoutParams upParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        upParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        upParams.topMargin = ConvertUtils.convertDipOrPx(context, 5);
        upArrow.setLayoutParams(upParams);
        upArrow.setImageResource(R.drawable.magic_keyboard_up_arrow);
        upArrow.setScaleType(ScaleType.CENTER);

        rightArrow = new ImageView(context);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rightParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        rightParams.rightMargin = ConvertUtils.convertDipOrPx(context, 5);
        rightArrow.setLayoutParams(rightParams);
        rightArrow.setImageResource(R.drawable.magic_keyboard_right_arrow);
        rightArrow.setScaleType(ScaleType.CENTER);

        downArrow = new ImageView(context);
        LayoutParams downParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        downParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        downParams.bottomMargin = ConvertUtils.convertDipOrPx(context, 5);
        downArrow.setLayoutParams(downParams);
        downArrow.setImageResource(R.drawable.magic_keyboard_down_arrow);
        downArrow.setScaleType(ScaleType.CENTER);
    }
}
