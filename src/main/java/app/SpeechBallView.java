/*
 * Draws an animated voice-input ball: a dark disc under a halo image and a centre icon, a glowing
 * core ringed by dashed circles, up to 18 turning dashed wave rings, a spin arc or full ring on
 * one circle, and a gradient outline whose width follows setVolume. setState runs a small state
 * machine (-1 stopped, 0 entrance, then 1 to 4) that starts and cancels ValueAnimators. Their
 * listeners write this view's package fields, and onDraw reads them. RotationUpdater is the only
 * listener that calls invalidate, so its endless 8-second animator drives the frame-by-frame
 * repaint, and stopping it halts that repaint.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.UiThread;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.iflytek.inputmethod.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SpeechBallView extends View {
    /**
     * Per-ring radius steps in thirds of a dp, read by initWaveRings: ring i sits
     * ringSegments[i]/3 dp inside ring i-1, so ring 1 is 4/3 dp in and ring 13 is 1/3 dp in. Entry
     * 0 is never used as a step, and ring 17 lies past the end and gets 1 dp.
     */
    private int[] ringSegments = new int[]{7, 4, 3, 3, 3, 3, 3, 3, 2, 2, 2, 2, 2, 1, 1, 1, 1};
    private ValueAnimator spinAnimator;
    /**
     * Degrees from 0 to 360, written by SpinUpdater once per second; onDraw turns the state 3 arc
     * by its negative.
     */
    float spinAngle;
    private ValueAnimator pulseAnimator;
    private ValueAnimator levelAnimator;
    /**
     * Runs four children at once, staggered by start delays; getInitTime derives the
     * deferred-state delay from their durations.
     */
    private AnimatorSet entranceAnimator;
    private ValueAnimator rotateAnimator;
    /**
     * Degrees from 0 to 360, written by RotationUpdater over 8 seconds; onDraw uses only the
     * change since the last draw.
     */
    float rotationAngle = 0.0F;
    /**
     * The rotationAngle seen by the previous draw; onDraw subtracts it to get this frame's step.
     */
    private float lastRotation = 0.0F;
    /**
     * Paint for the full ring drawn in states 1 and 4; ShowUpdater fades its alpha from 0 to 255,
     * and the ready and idle setups set it to 255.
     */
    Paint pulsePaint;
    /**
     * Scale about the centre for the glow and dashed core rings, 1.0 to 1.4 while PulseUpdater
     * runs.
     */
    float scale = 1.0F;
    /**
     * -1 before the first setState and after a stop; 0 to 4 choose the running animators and what
     * onDraw paints.
     */
    private int state = -1;
    /**
     * Last posted deferred change; setState(-1) removes only this one.
     */
    private Runnable pendingState;
    private Random random = new Random();
    private float dotRadius;
    private float circleRadius;
    private float arcRadius;
    private float baseRadius;
    private float pulseRadius;
    private float glowRadius;
    private float ballSize;
    /**
     * Radius step between neighbouring dashed core rings.
     */
    private float ringGap;
    private float haloSize;
    private Matrix rotationMatrix = new Matrix();
    /**
     * Square for the centre icon, ballSize wide, built on the first draw and kept afterwards.
     */
    private Rect haloBounds;
    /**
     * Stops for the solid ring sweep: one translucent colour at 0, 0.5 and 1, with transparent (0)
     * between, giving two bright arcs per ring.
     */
    private int[] haloColors = new int[]{Color.argb(178, 72, 56, 241), 0, Color.argb(178, 72, 56, 241), 0, Color.argb(178, 72, 56, 241)};
    private float[] haloPositions = new float[]{0.0F, 0.2F, 0.5F, 0.8F, 1.0F};
    /**
     * Stops for the dashed ring sweep: one colour alternates between full and 76 alpha, with full
     * at 0, 0.5 and 1.
     */
    private int[]
            waveColors = new int[]{Color.rgb(120, 203, 254), Color.argb(76, 120, 203, 254), Color.rgb(120, 203, 254), Color.argb(76, 120, 203, 254), Color.rgb(120, 203, 254)};
    private float[] wavePositions = new float[]{0.0F, 0.2F, 0.5F, 0.8F, 1.0F};
    /**
     * Radial stops for the core glow, from the centre outwards, ending almost transparent (alpha
     * 25) at the glow edge.
     */
    private int[] glowColors = new int[]{Color.rgb(232, 245, 255), Color.rgb(129, 137, 255), Color.rgb(0, 43, 214), Color.argb(25, 0, 43, 214)};
    private float[] glowPositions = new float[]{0.0F, 0.5F, 0.9F, 1.0F};
    private Paint fillPaint;
    private Paint glowPaint;
    private Paint wavePaint;
    private Paint ringPaint;
    private Paint haloStrokePaint;
    private Paint arcPaint;
    private Paint dotPaint;
    private RadialGradient glowShader;
    private Rect haloRect;
    private Drawable haloDrawable;
    private RectF arcBounds;
    /**
     * Outline width being drawn; the entrance stroke pulse, the level animator and the state
     * setups all write it.
     */
    float currentStroke;
    /**
     * Thinnest outline, used at rest and restored on entering states 1, 3 and 4.
     */
    float baseStroke;
    /**
     * Outline width at volume 6 and at the peak of the entrance stroke pulse.
     */
    float maxStroke;
    /**
     * Start of the current level blend; LevelEndListener moves it to targetLevel when that blend
     * ends.
     */
    float shownLevel;
    float targetLevel;
    private Paint outlinePaint;
    private RectF outlineBounds;
    private SweepGradient sweepShader;
    private SweepGradient strokeShaderA;
    private SweepGradient strokeShaderB;
    private int[] sweepColors;
    private float[] sweepPositions;
    /**
     * Ten dashed circles inside the core glow; index i is drawn i*ringGap inside the glow edge.
     */
    private List<DashedPathHolder> dashRings;
    /**
     * Eighteen rings, index 0 outermost, each later one smaller by its own radius step.
     */
    private List<WaveRing> waveRings;
    /**
     * Entrance growth from 0 to 1; scales the glow radius and every wave ring radius.
     */
    float expandFraction;
    /**
     * Icon and glow fade from 0 to 1; onDraw maps it to alpha 51 to 255.
     */
    float alphaFraction;
    /**
     * Most wave rings hidden at the peak of a pulse.
     */
    int maxHidden = 10;
    /**
     * Number of innermost wave rings that onDraw skips; 12 leaves 6 of the 18 drawn.
     */
    int hiddenCount = 0;

    public SpeechBallView(Context context) {
        super(context);
        this.initView((AttributeSet) null);
    }

    /**
     * Reads every size from dp, builds the paints and per-ring data, and only then the animators.
     */
    private void initView(AttributeSet attrs) {
        Context context = this.getContext();
        this.glowRadius = UiUtils.dpToPx(context, 3.3F);
        this.ballSize = UiUtils.dpToPx(context, 30.0F);
        this.ringGap = UiUtils.dpToPx(context, 0.6F);
        this.baseRadius = UiUtils.dpToPx(context, 36.7F);
        this.circleRadius = UiUtils.dpToPx(context, 43.33F);
        this.haloDrawable = UiUtils.getDrawableCompat(this.getContext(), R.drawable.speech_ball_halo_bg);
        this.haloRect = new Rect();
        this.haloSize = UiUtils.dpToPx(context, 83.33F);
        // The sweep starts and ends on the same colour, so no hard edge shows where the gradient
        // wraps round.
        int[] colors = new int[]{Color.rgb(107, 25, 230), Color.rgb(73, 135, 255), Color.rgb(65, 255, 199), Color.rgb(73, 135, 255), Color.rgb(107, 25, 230)};
        this.sweepColors = colors;
        float[] positions = new float[]{0.0F, 0.3F, 0.5F, 0.7F, 1.0F};
        this.sweepPositions = positions;
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.fillPaint.setColor(Color.rgb(35, 32, 44));
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // -1 is opaque white; the radial shader set in onDraw supplies the glow colours.
        this.glowPaint.setColor(-1);
        this.glowPaint.setStrokeWidth(3.0F);
        this.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setColor(Color.rgb(71, 154, 248));
        this.ringPaint.setStrokeWidth(1.0F);
        // Ten dashed core rings, each with its own dash spacing.
        this.initDashRings(10);
        float waveStroke = UiUtils.dpToPx(context, 1.0F);
        float haloStroke = UiUtils.dpToPx(context, 0.33333334F);
        this.haloStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.haloStrokePaint.setColor(Color.argb(178, 72, 56, 241));
        this.haloStrokePaint.setStyle(Paint.Style.STROKE);
        this.haloStrokePaint.setStrokeWidth(haloStroke);
        this.wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.wavePaint.setColor(Color.rgb(120, 203, 254));
        this.wavePaint.setStyle(Paint.Style.STROKE);
        this.wavePaint.setStrokeWidth(waveStroke);
        // Eighteen wave rings, one more than ringSegments has entries, so the last one takes the 1
        // dp default step.
        this.initWaveRings(18);
        this.initPulsePaint();
        this.initArcPaint();
        this.initOutlinePaint();
        this.initAnimators();
    }

    private void initPulsePaint() {
        // Same radius as the spin arc, so the state 1 and 4 ring and the state 3 arc sit on one
        // circle.
        this.pulseRadius = UiUtils.dpToPx(this.getContext(), 34.33F);
        float strokeWidth = UiUtils.dpToPx(this.getContext(), 1.5F);
        this.pulsePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.pulsePaint.setAlpha(0);
        this.pulsePaint.setStyle(Paint.Style.STROKE);
        this.pulsePaint.setStrokeWidth(strokeWidth);
    }

    private void initArcPaint() {
        this.arcRadius = UiUtils.dpToPx(this.getContext(), 34.33F);
        this.dotRadius = UiUtils.dpToPx(this.getContext(), 2.0F);
        this.arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.arcPaint.setStyle(Paint.Style.STROKE);
        // The arc's stroke width equals the dot radius.
        this.arcPaint.setStrokeWidth(this.dotRadius);
        this.arcPaint.setStrokeCap(Paint.Cap.ROUND);
        this.dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.dotPaint.setColor(Color.rgb(65, 255, 199));
        this.dotPaint.setStrokeJoin(Paint.Join.ROUND);
        this.dotPaint.setStrokeCap(Paint.Cap.ROUND);
        this.dotPaint.setStrokeWidth(3.0F);
    }

    private void initOutlinePaint() {
        this.baseStroke = UiUtils.dpToPx(this.getContext(), 1.333F);
        this.maxStroke = UiUtils.dpToPx(this.getContext(), 9.333F);
        this.outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setColor(-1);
        this.outlinePaint.setStrokeWidth(1.0F);
        this.outlineBounds = new RectF();
        // All three levels start at the base width, so the first setVolume blends up from it.
        this.targetLevel = this.baseStroke;
        this.shownLevel = this.baseStroke;
        this.currentStroke = this.baseStroke;
    }

    private void initAnimators() {
        // An endless, linear 8-second turn; a repeat count of -1 means infinite, and its updater's
        // invalidate drives the frame-by-frame repaint.
        this.rotateAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        this.rotateAnimator.setDuration(8000L);
        this.rotateAnimator.setRepeatCount(-1);
        this.rotateAnimator.setInterpolator(new LinearInterpolator());
        this.rotateAnimator.addUpdateListener(new RotationUpdater(this));
        this.entranceAnimator = new AnimatorSet();
        ValueAnimator expandAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        // Base entrance length in ms; the other children's timings derive from it.
        int duration = 800;
        expandAnimator.setDuration((long) duration);
        expandAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        expandAnimator.addUpdateListener(new ExpandUpdater(this));
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        // The fade begins at 288 ms and lasts 520 ms, ending at 808 ms, just after the 800 ms
        // growth.
        alphaAnimator.setStartDelay((long) (duration * 0.36));
        alphaAnimator.setDuration((long) (duration * 0.65));
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.addUpdateListener(new AlphaUpdater(this));
        ValueAnimator showAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        showAnimator.setDuration(500L);
        // Starts as the growth ends, at 800 ms, and runs to 1300 ms; its start listener moves the
        // view to state 1.
        showAnimator.setStartDelay((long) duration);
        showAnimator.setInterpolator(new LinearInterpolator());
        showAnimator.addUpdateListener(new ShowUpdater(this));
        showAnimator.addListener(new EntranceStartListener(this));
        ValueAnimator strokeAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        // Spans the whole 1300 ms entrance; a null interpolator makes ValueAnimator use linear
        // timing.
        strokeAnimator.setDuration(1300L);
        strokeAnimator.setInterpolator(null);
        strokeAnimator.addUpdateListener(new StrokePulseUpdater(this));
        // All four start together; only their start delays stagger them.
        this.entranceAnimator.playTogether(new Animator[]{expandAnimator, alphaAnimator, showAnimator, strokeAnimator});
        this.spinAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        // One spin turn per second, repeated without end.
        this.spinAnimator.setDuration(1000L);
        this.spinAnimator.setRepeatCount(-1);
        this.spinAnimator.setInterpolator(new LinearInterpolator());
        this.spinAnimator.addUpdateListener(new SpinUpdater(this));
        this.pulseAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        // One 800 ms rise-and-fall pulse, repeated without end.
        this.pulseAnimator.setDuration(800L);
        this.pulseAnimator.setRepeatCount(-1);
        this.pulseAnimator.setInterpolator(null);
        this.pulseAnimator.addUpdateListener(new PulseUpdater(this));
        this.levelAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        // A short 100 ms blend between volume levels; the end listener records where it finished.
        this.levelAnimator.setDuration(100L);
        this.levelAnimator.setInterpolator(null);
        this.levelAnimator.addUpdateListener(new LevelUpdater(this));
        this.levelAnimator.addListener(new LevelEndListener(this));
    }

    /**
     * Each dash is 1 px, and each gap is one dp in pixels minus the ring index: if one dp is 3 px,
     * ring 0 has 3 px gaps and ring 1 has 2 px gaps.
     */
    private void initDashRings(int count) {
        this.dashRings = new ArrayList<>(count);
        float gap = UiUtils.dpToPx(this.getContext(), 1.0F);

        for (int index = 0; index < count; ++index) {
            DashedPathHolder holder = new DashedPathHolder();
            holder.path = new Path();
            float[] intervals = new float[]{1.0F, gap - (float) index};
            holder.dashEffect = new DashPathEffect(intervals, 0.0F);
            this.dashRings.add(holder);
        }

    }

    /**
     * Ring 0 keeps a step of 0, so it is drawn at the full base radius; ring i steps in by
     * ringSegments[i]/3 dp, and indices past the array use 1 dp. Each ring also gets a random dash
     * pattern and a random turning direction.
     */
    private void initWaveRings(int count) {
        this.waveRings = new ArrayList<>(count);
        Context context = this.getContext();
        float defaultInset = UiUtils.dpToPx(context, 1.0F);

        for (int index = 0; index < count; ++index) {
            WaveRing ring = new WaveRing();
            if (index == 0) {
                ring.radius = 0.0F;
                ring.spinFactor = 0.0F;
            } else {
                ring.spinFactor = (float) index * 0.33F;
                if (this.ringSegments.length > index) {
                    ring.radius = UiUtils.dpToPx(context, (float) this.ringSegments[index] / 3.0F);
                } else {
                    ring.radius = defaultInset;
                }
            }

            ring.dashEffect = new DashPathEffect(this.createDashPattern(15, index), 0.0F);
            ring.clockwise = this.random.nextBoolean();
            this.waveRings.add(ring);
            ring.path = new Path();
        }

    }

    /**
     * Fills length entries, alternating 2 px dashes with random gaps: ring 0 gets gaps of 15 to
     * 20, rings 1 to 4 get 20 to 30, and every later ring gets 2 to 8. The gaps are drawn once
     * here, so each ring keeps its pattern for the life of the view.
     */
    private float[] createDashPattern(int length, int ringIndex) {
        float[] pattern = new float[length];

        for (int index = 0; index < length; ++index) {
            if (index % 2 == 0) {
                pattern[index] = 2.0F;
            } else if (ringIndex == 0) {
                pattern[index] = this.random.nextFloat() * 5.0F + 15.0F;
            } else if (ringIndex > 0 && ringIndex < 5) {
                pattern[index] = this.random.nextFloat() * 10.0F + 20.0F;
            } else if (ringIndex >= 5 && ringIndex < 10) {
                pattern[index] = this.random.nextFloat() * 6.0F + 2.0F;
            } else if (ringIndex >= 10 && ringIndex < 14) {
                pattern[index] = this.random.nextFloat() * 6.0F + 2.0F;
            } else {
                pattern[index] = this.random.nextFloat() * 6.0F + 2.0F;
            }
        }

        return pattern;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Starts the rotation from its first value, whether or not it was already running.
     */
    @UiThread
    private void restartRotation() {
        if (this.rotateAnimator != null) {
            if (this.rotateAnimator.isRunning()) {
                this.rotateAnimator.cancel();
            }

            this.rotateAnimator.start();
        }

    }

    /**
     * Cancels each running animator; the view fields keep the values last written, and a pending
     * deferred state is left for setState(-1) to remove.
     */
    @UiThread
    public void stopAnimators() {
        if (this.entranceAnimator.isRunning()) {
            this.entranceAnimator.cancel();
        }

        if (this.rotateAnimator.isRunning()) {
            this.rotateAnimator.cancel();
        }

        if (this.spinAnimator.isRunning()) {
            this.spinAnimator.cancel();
        }

        if (this.pulseAnimator.isRunning()) {
            this.pulseAnimator.cancel();
        }

        if (this.levelAnimator.isRunning()) {
            this.levelAnimator.cancel();
        }

    }

    /**
     * Stopping first makes the entrance replay from its start, even if it was midway.
     */
    @UiThread
    private void startAnimators() {
        this.stopAnimators();
        this.entranceAnimator.start();
        this.restartRotation();
    }

    /**
     * Maps volume 0 to 6 onto (volume + 1)/7 of maxStroke: with maxStroke 28 px, volume 2 gives 12
     * px. In dp, volume 0 gives 9.333/7, about 1.333, the base width. Nothing starts when the new
     * target equals shownLevel.
     */
    @UiThread
    public void setVolume(@IntRange(from = 0L, to = 6L) int volume) {
        this.targetLevel = (float) (volume + 1) / 7.0F * this.maxStroke;
        if (this.targetLevel != this.shownLevel) {
            // end() finishes the running blend at once, so start() begins a new one from
            // shownLevel, which LevelEndListener has just set.
            if (this.levelAnimator.isRunning()) {
                this.levelAnimator.end();
            }

            this.levelAnimator.start();
        }

    }

    /**
     * State 3: stops the other display animators, resets the outline to base width, leaves 6 rings
     * and starts the spin; a running entrance is not cancelled and keeps writing these fields
     * until it ends.
     */
    private void startSpinning() {
        if (this.spinAnimator.isRunning()) {
            this.spinAnimator.cancel();
        }

        if (this.pulseAnimator.isRunning()) {
            this.pulseAnimator.cancel();
        }

        if (this.levelAnimator.isRunning()) {
            this.levelAnimator.cancel();
        }

        this.currentStroke = this.baseStroke;
        this.hiddenCount = 12;
        this.spinAnimator.start();
    }

    /**
     * State 4: applies the same resets as state 1; onDraw then shows the ic_speech_box_error icon
     * and the full pulse ring instead of the glow.
     */
    private void showIdleState() {
        if (this.spinAnimator.isRunning()) {
            this.spinAnimator.cancel();
        }

        if (this.pulseAnimator.isRunning()) {
            this.pulseAnimator.cancel();
        }

        if (this.levelAnimator.isRunning()) {
            this.levelAnimator.cancel();
        }

        this.currentStroke = this.baseStroke;
        this.hiddenCount = 12;
        this.pulsePaint.setAlpha(255);
    }

    /**
     * State 1, entered by setState(1) or when the entrance's show phase starts: cancels the spin,
     * pulse and level blends, resets the width, leaves 6 rings and makes the pulse ring opaque.
     * During the entrance, ShowUpdater then ramps the ring count and alpha up from 0 again.
     */
    private void showReadyState() {
        if (this.spinAnimator.isRunning()) {
            this.spinAnimator.cancel();
        }

        if (this.pulseAnimator.isRunning()) {
            this.pulseAnimator.cancel();
        }

        if (this.levelAnimator.isRunning()) {
            this.levelAnimator.cancel();
        }

        this.currentStroke = this.baseStroke;
        this.hiddenCount = 12;
        this.pulsePaint.setAlpha(255);
    }

    /**
     * State 2: shows all 18 rings, restarts the pulse from its start and leaves a running level
     * blend alone, so the volume keeps changing the outline.
     */
    private void startPulsing() {
        this.hiddenCount = 0;
        if (this.spinAnimator.isRunning()) {
            this.spinAnimator.cancel();
        }

        if (this.pulseAnimator.isRunning()) {
            this.pulseAnimator.cancel();
        }

        this.pulseAnimator.start();
    }

    // Longest duration among the entrance animations.
    private long getInitTime() {
        long initTime;
        // getDuration excludes start delays, so the result is the 1300 ms stroke child, which is
        // also when the delayed 500 ms show child ends. With no children the delay is 0.
        if (this.entranceAnimator != null && !this.entranceAnimator.getChildAnimations().isEmpty()) {
            initTime = 0L;
            for (Animator child : this.entranceAnimator.getChildAnimations()) {
                initTime = child.getDuration() > initTime ? child.getDuration() : initTime;
            }
        } else {
            initTime = 0L;
        }

        return initTime;
    }

    @UiThread
    public void setState(int newState) {
        // Asking for the current state does nothing, so a deferred 1 that arrives after the
        // entrance has already set 1 is ignored.
        if (this.state != newState) {
            // Leaving the unknown state always plays the init state first.
            if (this.state == -1 && newState != 0) {
                this.setState(0);
                // Later setState calls do not remove this posted call, so newState still applies
                // after the delay, unless the view is stopped (-1) first. The entrance itself sets
                // state 1 before then.
                this.pendingState = new DeferredStateRunnable(this, newState);
                // With the 1300 ms delay, setState(2) from -1 gives state 0 at once, 1 at about
                // 800 ms and 2 at about 1300 ms.
                this.postDelayed(this.pendingState, this.getInitTime());
            } else {
                this.state = newState;
                switch (newState) {
                    case -1:
                        this.removeCallbacks(this.pendingState);
                        this.stopAnimators();
                        break;
                    case 0:
                        // Replays the entrance and rotation from scratch, whatever state came
                        // before.
                        this.startAnimators();
                        break;
                    case 1:
                        this.showReadyState();
                        break;
                    case 2:
                        this.startPulsing();
                        break;
                    case 3:
                        this.startSpinning();
                        break;
                    case 4:
                        this.showIdleState();
                }

            }
        }
    }

    public int getState() {
        return this.state;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.waveRings.size() != 0) {
            int width = this.getWidth();
            int height = this.getHeight();
            // Integer halving: a view 101 px wide has its centre at x = 50.
            float centerX = (float) (width / 2);
            float centerY = (float) (height / 2);
            // Built once, with the centre of the first draw.
            if (this.sweepShader == null) {
                this.sweepShader = new SweepGradient(centerX, centerY, this.sweepColors, this.sweepPositions);
            }

            // A sweep gradient starts at 3 o'clock; turning its matrix by -90° starts the colours
            // at 12 o'clock instead.
            this.rotationMatrix.setRotate(-90.0F, centerX, centerY);
            this.sweepShader.setLocalMatrix(this.rotationMatrix);
            // Dark backing disc; the outline drawn last sits on its edge.
            canvas.drawCircle(centerX, centerY, this.circleRadius, this.fillPaint);
            float half;
            if (this.haloBounds == null) {
                half = this.ballSize / 2.0F;
                this.haloBounds = new Rect((int) (centerX - half), (int) (centerY - half), (int) (centerX + half), (int) (centerY + half));
            }

            // The halo bounds are recomputed on every draw around the current centre.
            half = this.haloSize / 2.0F;
            this.haloRect.left = (int) (centerX - half);
            this.haloRect.top = (int) (centerY - half);
            this.haloRect.right = (int) (centerX + half);
            this.haloRect.bottom = (int) (centerY + half);
            this.haloDrawable.setBounds(this.haloRect);
            this.haloDrawable.draw(canvas);
            Drawable icon;
            // State 4 draws the error icon and skips the glow and dashed core rings.
            if (this.state == 4) {
                icon = UiUtils.getDrawableCompat(this.getContext(), R.drawable.ic_speech_box_error);
                icon.setBounds(this.haloBounds);
                icon.draw(canvas);
            } else {
                icon = UiUtils.getDrawableCompat(this.getContext(), R.drawable.ic_speech_box_mic);
                // alphaFraction 0 to 1 maps to alpha 51 to 255: 0.5 gives 153, so the icon is
                // never fully hidden.
                icon.setAlpha((int) (this.alphaFraction * 204.0F) + 51);
                float glow = this.glowRadius * this.expandFraction;
                if (this.glowShader == null) {
                    // The gradient always spans the full glowRadius; with CLAMP, a glow circle
                    // that is still small mid-entrance shows only the inner stops.
                    this.glowShader = new RadialGradient(centerX, centerY, this.glowRadius, this.glowColors, this.glowPositions, Shader.TileMode.CLAMP);
                    this.glowPaint.setShader(this.glowShader);
                }

                this.glowPaint.setAlpha((int) (this.alphaFraction * 204.0F) + 51);
                canvas.save();
                // The pulse scale applies only to the glow and dashed core rings, up to the
                // restore below.
                canvas.scale(this.scale, this.scale, centerX, centerY);
                canvas.drawCircle(centerX, centerY, glow, this.glowPaint);

                for (int index = 0; index < this.dashRings.size(); ++index) {
                    DashedPathHolder holder = this.dashRings.get(index);
                    holder.path.reset();
                    // Each dashed ring sits ringGap further inside the glow edge than the one
                    // before.
                    float dashRadius = glow - (float) index * this.ringGap;
                    holder.path.addCircle(centerX, centerY, dashRadius, Path.Direction.CW);
                    this.ringPaint.setPathEffect(holder.dashEffect);
                    canvas.drawPath(holder.path, this.ringPaint);
                }

                canvas.restore();
            }

            // Drawn after the glow, so the icon stays on top of it.
            icon.setBounds(this.haloBounds);
            icon.draw(canvas);
            if (this.state == 3) {
                this.arcPaint.setShader(this.sweepShader);
                canvas.save();
                // Turning by the negative angle runs the arc counter-clockwise, one turn per
                // second.
                canvas.rotate(-this.spinAngle, centerX, centerY);
                if (this.arcBounds == null) {
                    this.arcBounds = new RectF(centerX - this.arcRadius, centerY - this.arcRadius, centerX + this.arcRadius, centerY + this.arcRadius);
                }

                // A 330° arc drawn clockwise from 3 o'clock leaves a 30° gap; the dot sits at the
                // arc's start, which is its leading end as it turns.
                canvas.drawArc(this.arcBounds, 0.0F, 330.0F, false, this.arcPaint);
                canvas.drawCircle(centerX + this.arcRadius, centerY, this.dotRadius, this.dotPaint);
                canvas.restore();
            } else if (this.state == 1 || this.state == 4) {
                // States 1 and 4 draw the full ring in the sweep colours, on the same circle as
                // the spin arc.
                this.pulsePaint.setShader(this.sweepShader);
                canvas.drawCircle(centerX, centerY, this.pulseRadius, this.pulsePaint);
            }

            // Each ring's radius is derived from the previous one's, starting from the base
            // radius.
            float ringRadius = this.baseRadius;
            if (this.strokeShaderA == null) {
                this.strokeShaderA = new SweepGradient(centerX, centerY, this.haloColors, this.haloPositions);
            }

            if (this.strokeShaderB == null) {
                this.strokeShaderB = new SweepGradient(centerX, centerY, this.waveColors, this.wavePositions);
            }

            // The angle the rotation moved since the last draw; each ring's first spinStep comes
            // from it.
            float rotationDelta = this.rotationAngle - this.lastRotation;
            this.lastRotation = this.rotationAngle;

            // hiddenCount removes rings from the inner end of the list.
            for (int index = 0; index < this.waveRings.size() - this.hiddenCount; ++index) {
                canvas.save();
                WaveRing ring = this.waveRings.get(index);
                float inset = ringRadius - ring.radius;
                // The fraction multiplies the running radius, so it compounds: with a base of 100
                // px, fraction 0.5 and a 4 px step, ring 0 is at 50 px and ring 1 at (50 - 4) *
                // 0.5 = 23 px. At fraction 1 the rings simply step inward.
                ringRadius = this.expandFraction * inset;
                // spinStep is set on the first draw with a nonzero delta and then kept: ring 0
                // gets 1/8 of it and ring i gets (18 - i)/18, so with 0.72° ring 0 gets 0.09° and
                // ring 9 gets 0.36° per draw. Angles therefore advance per draw, not per unit of
                // time.
                if (ring.spinStep == 0.0F) {
                    if (index == 0) {
                        ring.spinStep = rotationDelta / 8.0F;
                    } else {
                        ring.spinStep = (float) (18 - index) * rotationDelta / 18.0F;
                    }
                }

                if (ring.clockwise) {
                    ring.angle += ring.spinStep;
                } else {
                    ring.angle -= ring.spinStep;
                }

                // % keeps the sign, so 365 becomes 5 and -370 becomes -10.
                if (ring.angle > 360.0F || ring.angle < -360.0F) {
                    ring.angle %= 360.0F;
                }

                // Turning the canvas moves this ring's dashes and gradient together.
                canvas.rotate(ring.angle, centerX, centerY);
                this.wavePaint.setPathEffect(ring.dashEffect);
                ring.path.reset();
                ring.path.addCircle(centerX, centerY, ringRadius, Path.Direction.CW);
                // Rings 0 to 13 use the sweep shaders and the four innermost use plain colours;
                // the shaders must be cleared because both paints are shared by every ring.
                if (index < this.waveRings.size() - 4) {
                    this.haloStrokePaint.setShader(this.strokeShaderA);
                    this.wavePaint.setShader(this.strokeShaderB);
                } else {
                    this.haloStrokePaint.setShader((Shader) null);
                    this.wavePaint.setShader((Shader) null);
                }

                // Each ring is a thin solid circle plus a dashed circle at the same radius.
                canvas.drawCircle(centerX, centerY, ringRadius, this.haloStrokePaint);
                canvas.drawPath(ring.path, this.wavePaint);
                canvas.restore();
            }

            this.outlinePaint.setStrokeWidth(this.currentStroke);
            this.outlinePaint.setShader(this.sweepShader);
            // The stroke is centred on the path, so pushing the path out by half the width keeps
            // the inner edge on the disc: a 10 px stroke puts the path at circleRadius + 5.
            float halfStroke = this.currentStroke / 2.0F;
            this.outlineBounds.left = centerX - this.circleRadius - halfStroke;
            this.outlineBounds.top = centerY - this.circleRadius - halfStroke;
            this.outlineBounds.right = centerX + this.circleRadius + halfStroke;
            this.outlineBounds.bottom = centerY + this.circleRadius + halfStroke;
            // A 360° arc drawn without the centre makes a closed ring.
            canvas.drawArc(this.outlineBounds, 0.0F, 360.0F, false, this.outlinePaint);
        }
    }
}
