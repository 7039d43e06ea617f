/*
 * Maps an integer id and optional float parameters to an Android Interpolator. Ids 1 to 9 give
 * linear, accelerate, decelerate, accelerate-decelerate, anticipate, overshoot,
 * anticipate-overshoot, bounce and the cubic Bezier form, and any other id gives linear.
 */
package app;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

public final class InterpolatorFactory {
    public static Interpolator createInterpolator(int interpolatorId, float[] params) {
        switch (interpolatorId) {
            case 1:
                return new LinearInterpolator();
            case 2:
                // The first value, when present, is the factor or tension; a null or empty array
                // gives the platform default.
                if (params != null && params.length > 0) {
                    return new AccelerateInterpolator(params[0]);
                }
                return new AccelerateInterpolator();
            case 3:
                if (params != null && params.length > 0) {
                    return new DecelerateInterpolator(params[0]);
                }
                return new DecelerateInterpolator();
            case 4:
                return new AccelerateDecelerateInterpolator();
            case 5:
                if (params != null && params.length > 0) {
                    return new AnticipateInterpolator(params[0]);
                }
                return new AnticipateInterpolator();
            case 6:
                if (params != null && params.length > 0) {
                    return new OvershootInterpolator(params[0]);
                }
                return new OvershootInterpolator();
            case 7:
                if (params != null && params.length > 0) {
                    // One value sets tension only; two or more set tension and extra tension from
                    // the first two.
                    if (params.length < 2) {
                        return new AnticipateOvershootInterpolator(params[0]);
                    }
                    return new AnticipateOvershootInterpolator(params[0], params[1]);
                }
                return new AnticipateOvershootInterpolator();
            case 8:
                return new BounceInterpolator();
            case 9:
                // Needs at least four values, taken in order as x1, y1, x2 and y2.
                if (params != null && params.length >= 4) {
                    return new CubicBezierInterpolator(params[0], params[1], params[2], params[3]);
                }
                //参数不足时按线性处理
            default:
                return new LinearInterpolator();
        }
    }
}
