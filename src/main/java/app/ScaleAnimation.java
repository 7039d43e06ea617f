/*
 * Scale step that animates separate x and y scale rates on the IScale target its provider
 * supplies. Each axis with a rate list gets its own ObjectAnimator carrying duration2, the repeat
 * settings and that axis's interpolator; with both axes the two play together inside an
 * AnimatorSet. getDuration() becomes the start delay of whatever is returned, and null comes back
 * when neither axis has rates. Negative rates are clamped to 0 as they are set, and copy and clone
 * both return an independent deepCopy.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.iflytek.inputmethod.input.animation.interfaces.IScale;

/**
 * 效果节点：缩放
 */
public final class ScaleAnimation extends AnimationBase2 {

    /**
     * x坐标缩放率列表
     */
    private float[] xScaleValues;

    /**
     * y坐标缩放率列表
     */
    private float[] yScaleValues;

    /**
     * x轴插值器类型
     */
    private int xInterpolatorType = 1;

    /**
     * y轴插值器类型
     */
    private int yInterpolatorType = 1;

    /**
     * x坐标插值器控制点列表
     */
    private float[] xControlPoints;

    /**
     * y坐标插值器控制点列表
     */
    private float[] yControlPoints;

    /**
     * 缩放轴心
     */
    private PointF pivot;

    @Override
    public AnimationBase copy() {
        return deepCopy();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return deepCopy();
    }

    /**
     * 设置X坐标缩放率
     *
     * @param values 缩放率列表
     */
    public void setXScaleValues(float ... values) {
        // Negative rates are raised to 0 inside the passed array itself, so {-0.5, 1} becomes {0,
        // 1}, and a caller who passed an array sees the change.
        for (int i = 0; i < values.length; ++ i) {
            if (values[i] < 0.0f) {
                values[i] = 0.0f;
            }
        }
        xScaleValues = values;
    }

    /**
     * 设置Y坐标缩放率
     *
     * @param values 缩放率列表
     */
    public void setYScaleValues(float ... values) {
        // Same clamping as the x axis.
        for (int i = 0; i < values.length; ++ i) {
            if (values[i] < 0.0f) {
                values[i] = 0.0f;
            }
        }
        yScaleValues = values;
    }

    /**
     * 设置X轴插值器类型
     *
     * @param xInterpolatorType 插值器类型
     */
    public void setXInterpolatorType(int xInterpolatorType) {
        this.xInterpolatorType = xInterpolatorType;
    }

    /**
     * 设置Y轴插值器类型
     *
     * @param yInterpolatorType 插值器类型
     */
    public void setYInterpolatorType(int yInterpolatorType) {
        this.yInterpolatorType = yInterpolatorType;
    }

    /**
     * 设置x轴插值器控制点列表
     *
     * @param xControlPoints x轴插值控制点列表
     */
    public void setXControlPoints(float[] xControlPoints) {
        this.xControlPoints = xControlPoints;
    }

    /**
     * 设置y轴插值器控制点列表
     *
     * @param yControlPoints y轴插值控制点列表
     */
    public void setYControlPoints(float[] yControlPoints) {
        this.yControlPoints = yControlPoints;
    }

    /**
     * 设置缩放轴心
     *
     * @param x x坐标
     * @param y y坐标
     */
    public void setPivot(float x, float y) {
        // The existing PointF is changed in place; copies hold their own PointF from deepCopy.
        if (pivot == null) {
            pivot = new PointF(x, y);
        } else {
            pivot.x = x;
            pivot.y = y;
        }
    }

    @Override
    public Animator createAnimator(AnimationProvider provider, boolean forward) {
        IScale scale = provider.getScale();
        if (pivot != null) {
            // The pivot is set on the target before any animator exists; without one the target's
            // pivot is left as it is.
            scale.setPivot(pivot.x, pivot.y);
        }
        return createScaleAnimator(scale);
    }

    /**
     * 创建缩放动画
     *
     * @param scale 支持缩放效果的目标对象
     * @return <tt>Animator</tt>
     */
    private Animator createScaleAnimator(IScale scale) {
        // Each axis yields its own animator, or null when that axis has no rates.
        ObjectAnimator xAnimator = createXAnimator(scale);
        ObjectAnimator yAnimator = createYAnimator(scale);
        if (xAnimator != null && yAnimator != null) {
            // With both axes the pair runs together and the start delay goes on the set, which is
            // why applyCommon leaves the delay out.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(xAnimator, yAnimator);
            animatorSet.setStartDelay(getDuration());
            return animatorSet;
        } else if (xAnimator != null){
            xAnimator.setStartDelay(getDuration());
            return xAnimator;
        } else if (yAnimator != null) {
            yAnimator.setStartDelay(getDuration());
            return yAnimator;
        } else {
            // No rates on either axis yields null, which RandomEffect skips when registering
            // animators.
            return null;
        }
    }

    /**
     * 创建x轴的缩放动画
     *
     * @param scale 支持缩放效果的目标对象
     * @return <tt>ObjectAnimator</tt>
     */
    private ObjectAnimator createXAnimator(IScale scale) {
        ObjectAnimator scaleAnimator = xScaleAnimator(scale, xScaleValues);
        if (scaleAnimator != null) {
            // Each axis gets its own interpolator from its type and control points.
            applyCommon(scaleAnimator, InterpolatorFactory.createInterpolator(xInterpolatorType, xControlPoints));
        }
        return scaleAnimator;
    }

    /**
     * 创建y轴的缩放动画
     *
     * @param scale 支持缩放效果的目标对象
     * @return <tt>ObjectAnimator</tt>
     */
    private ObjectAnimator createYAnimator(IScale scale) {
        ObjectAnimator scaleAnimator = yScaleAnimator(scale, yScaleValues);
        if (scaleAnimator != null) {
            applyCommon(scaleAnimator, InterpolatorFactory.createInterpolator(yInterpolatorType, yControlPoints));
        }
        return scaleAnimator;
    }

    /**
     * 设置公共属性
     *
     * @param animator {@link Animator}
     * @param interpolator {@link Interpolator}
     */
    private void applyCommon(ObjectAnimator animator, Interpolator interpolator) {
        animator.setDuration(duration2);
        animator.setRepeatCount(repeatCount);
        // A repeatMode of 1 selects RESTART; any other value selects REVERSE.
        animator.setRepeatMode((repeatMode == 1 ? ObjectAnimator.RESTART : ObjectAnimator.REVERSE));
        animator.setInterpolator(interpolator);
    }

    /**
     * 创建x轴缩放动画
     *
     * @param scale 支持缩放效果的目标
     * @param values  缩放坐标率列表
     * @return {@link ObjectAnimator}
     */
    private static ObjectAnimator xScaleAnimator(IScale scale, float ... values) {
        // ObjectAnimator sets the target property named xScale; null rates mean no x animator.
        return values == null ? null : ObjectAnimator.ofFloat(scale, "xScale", values);
    }

    /**
     * 创建y轴缩放动画
     *
     * @param scale 支持缩放效果的目标
     * @param values  缩放坐标率列表
     * @return {@link ObjectAnimator}
     */
    private static ObjectAnimator yScaleAnimator(IScale scale, float ... values) {
        // Same as the x axis, with the property named yScale.
        return values == null ? null : ObjectAnimator.ofFloat(scale, "yScale", values);
    }

    /**
     * 深拷贝当前节点
     *
     * @return 拷贝后的节点
     */
    public ScaleAnimation deepCopy() {
        // Starts from super.copy and then gives the copy its own rate arrays, control points and
        // pivot, so edits to one copy leave the others unchanged.
        ScaleAnimation node = (ScaleAnimation) super.copy();
        if (xScaleValues != null) {
            node.xScaleValues = xScaleValues.clone();
        }
        if (yScaleValues != null) {
            node.yScaleValues = yScaleValues.clone();
        }
        if (xControlPoints != null) {
            node.xControlPoints = xControlPoints.clone();
        }
        if (yControlPoints != null) {
            node.yControlPoints = yControlPoints.clone();
        }
        if (pivot != null) {
            node.pivot = new PointF(pivot.x, pivot.y);
        }
        return node;
    }
}
