package app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Bursts of small pictures over a container: particles are emitted for a while at a rate, each
 * flies from its start with a random speed and direction plus a common acceleration, grows to a
 * random scale and fades out at the end of its life. The particles are drawn by a view added to
 * the container for the run and removed when the last particle is gone.
 * <p>
 * Speeds are in pixels per millisecond, accelerations in pixels per millisecond squared and
 * angles in degrees (0 points right, 90 down).
 */
public class ParticleAnimator {

    private final ViewGroup container;
    private final int maxParticles;
    private final Bitmap[] bitmaps;
    private final long timeToLive;
    private final Random random = new Random();

    private float minScale = 1.0F;
    private float maxScale = 1.0F;
    private float minSpeed;
    private float maxSpeed;
    private int minAngle;
    private int maxAngle;
    private float accelerationX;
    private float accelerationY;
    private long fadeOutDuration;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();
    private Point emitOrigin;
    private Rect emitArea;

    private final List<Particle> particles = new ArrayList<>();
    private ParticleField field;
    private int emitted;

    public ParticleAnimator(ViewGroup container, int maxParticles, Bitmap[] bitmaps, long timeToLive) {
        this.container = container;
        this.maxParticles = maxParticles;
        this.bitmaps = bitmaps;
        this.timeToLive = timeToLive;
    }

    public void setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
    }

    public void setSpeedAndAngleRange(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
    }

    /**
     * A constant acceleration of the given size towards the angle, common to all particles.
     */
    public void setAcceleration(float acceleration, int angle) {
        double radians = Math.toRadians(angle);
        this.accelerationX = (float) (acceleration * Math.cos(radians));
        this.accelerationY = (float) (acceleration * Math.sin(radians));
    }

    /**
     * Particles fade out during the last duration milliseconds of their life.
     */
    public void setFadeOut(long duration, Interpolator interpolator) {
        this.fadeOutDuration = duration;
        if (interpolator != null) {
            this.fadeOutInterpolator = interpolator;
        }
    }

    /**
     * Particles start at random places of the area, which is placed with its top left corner at
     * the origin (container coordinates). Without an area they start at the emitter's centre.
     */
    public void setEmitArea(Point origin, Rect area) {
        this.emitOrigin = origin;
        this.emitArea = area;
    }

    /**
     * Emits particlesPerSecond particles a second (at most maxParticles in all) for emittingTime
     * milliseconds; the run ends when the last one has lived its time.
     */
    public void emitFrom(View emitter, int particlesPerSecond, int emittingTime) {
        if (container == null || bitmaps == null || bitmaps.length == 0 || field != null) {
            return;
        }
        final float[] centre = getEmitterCentre(emitter);
        Context context = container.getContext();
        field = new ParticleField(context);
        container.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final float perMillisecond = particlesPerSecond / 1000.0F;
        final long emitEnd = emittingTime;
        ValueAnimator animator = ValueAnimator.ofInt(0, (int) (emittingTime + timeToLive));
        animator.setDuration(emittingTime + timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long now = ((Integer) animation.getAnimatedValue()).longValue();
                if (now <= emitEnd) {
                    int due = Math.min(maxParticles, (int) (now * perMillisecond) + 1);
                    while (emitted < due) {
                        particles.add(createParticle(centre, now));
                        emitted++;
                    }
                }
                update(now);
                field.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }
        });
        animator.start();
    }

    private float[] getEmitterCentre(View emitter) {
        float[] centre = new float[2];
        if (emitter == null) {
            return centre;
        }
        int[] emitterLocation = new int[2];
        int[] containerLocation = new int[2];
        emitter.getLocationInWindow(emitterLocation);
        container.getLocationInWindow(containerLocation);
        centre[0] = emitterLocation[0] - containerLocation[0] + emitter.getWidth() / 2.0F;
        centre[1] = emitterLocation[1] - containerLocation[1] + emitter.getHeight() / 2.0F;
        return centre;
    }

    private Particle createParticle(float[] centre, long now) {
        Particle particle = new Particle();
        particle.bitmap = bitmaps[random.nextInt(bitmaps.length)];
        if (emitOrigin != null && emitArea != null) {
            particle.startX = emitOrigin.x + emitArea.left + random.nextFloat() * emitArea.width();
            particle.startY = emitOrigin.y + emitArea.top + random.nextFloat() * emitArea.height();
        } else {
            particle.startX = centre[0];
            particle.startY = centre[1];
        }
        float speed = minSpeed + random.nextFloat() * (maxSpeed - minSpeed);
        double angle = Math.toRadians(minAngle + random.nextInt(Math.max(1, maxAngle - minAngle + 1)));
        particle.speedX = (float) (speed * Math.cos(angle));
        particle.speedY = (float) (speed * Math.sin(angle));
        particle.scale = minScale + random.nextFloat() * (maxScale - minScale);
        particle.born = now;
        particle.x = particle.startX;
        particle.y = particle.startY;
        particle.alpha = 255;
        return particle;
    }

    private void update(long now) {
        for (int i = particles.size() - 1; i >= 0; i--) {
            Particle particle = particles.get(i);
            long age = now - particle.born;
            if (age > timeToLive) {
                particles.remove(i);
                continue;
            }
            particle.x = particle.startX + particle.speedX * age + accelerationX * age * age / 2.0F;
            particle.y = particle.startY + particle.speedY * age + accelerationY * age * age / 2.0F;
            long fadeStart = timeToLive - fadeOutDuration;
            if (fadeOutDuration > 0 && age > fadeStart) {
                float fraction = fadeOutInterpolator.getInterpolation((age - fadeStart) / (float) fadeOutDuration);
                particle.alpha = (int) (255 * (1.0F - fraction));
            } else {
                particle.alpha = 255;
            }
        }
    }

    private void finish() {
        particles.clear();
        if (field != null) {
            container.removeView(field);
            field = null;
        }
        emitted = 0;
    }

    private static class Particle {
        Bitmap bitmap;
        float startX;
        float startY;
        float speedX;
        float speedY;
        float scale;
        long born;
        float x;
        float y;
        int alpha;
    }

    /**
     * Draws the particles, each centred on its place.
     */
    private class ParticleField extends View {
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Matrix matrix = new Matrix();

        ParticleField(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Particle particle : particles) {
                Bitmap bitmap = particle.bitmap;
                if (bitmap == null) {
                    continue;
                }
                matrix.reset();
                matrix.postTranslate(-bitmap.getWidth() / 2.0F, -bitmap.getHeight() / 2.0F);
                matrix.postScale(particle.scale, particle.scale);
                matrix.postTranslate(particle.x, particle.y);
                paint.setAlpha(particle.alpha);
                canvas.drawBitmap(bitmap, matrix, paint);
            }
        }
    }
}
