/*
 * Rotation step that animates an int rotation property on the IRotate target its provider
 * supplies, through the configured angle list. createAnimator first moves the target's pivot when
 * one was set, then builds an ObjectAnimator from duration2, the repeat settings and an
 * interpolator from InterpolatorFactory, with getDuration() as the start delay. copy and clone
 * both return deepCopy, so copies own separate angle, pivot and control-point data.
 */
package app;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.PointF;

import com.iflytek.inputmethod.input.animation.interfaces.IRotate;

/**
 * 旋转效果节点
 */
public final class RotateAnimation extends AnimationBase2 {

    /**
     * 旋转角列表
     */
    private int[] values;

    /**
     * 轴心位置
     */
    private PointF pivot;

    /**
     * 插值器类型
     */
    private int interpolatorType = 1;

    /**
     * 插值器控制点列表
     */
    private float[] controlPoints;

    @Override
    public AnimationBase copy() {
        return deepCopy();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return deepCopy();
    }

    /**
     * 旋转角坐标值
     *
     * @param values 旋转角坐标
     */
    public void setValues(int ... values) {
        this.values = values;
    }

    /**
     * 轴心位置
     *
     * @param x x坐标
     * @param y y坐标
     */
    public void setPivot(float x, float y) {
        // The existing PointF is changed in place; deepCopy gives each copy its own, so this does
        // not reach copies.
        if (pivot == null) {
            pivot = new PointF(x, y);
        } else {
            pivot.x = x;
            pivot.y = y;
        }
    }

    /**
     * 设置插值器类型
     *
     * @param interpolatorType 插值器类型
     */
    public void setInterpolatorType(int interpolatorType) {
        this.interpolatorType = interpolatorType;
    }

    /**
     * 设置插值器控制点列表
     *
     * @param controlPoints 控制点列表
     */
    public void setControlPoints(float[] controlPoints) {
        this.controlPoints = controlPoints;
    }

    @Override
    public Animator createAnimator(AnimationProvider provider, boolean forward) {
        IRotate rotate = provider.getRotate();
        if (pivot != null) {
            rotate.setPivot(pivot.x, pivot.y);
        }
        return createAnimator(rotate);
    }

    /**
     * 创建旋转动画
     *
     * @param rotate 支持旋转效果的目标对象
     * @return {@link ObjectAnimator}
     */
    private ObjectAnimator createAnimator(IRotate rotate) {
        // ObjectAnimator drives the target property named rotation through the given angles.
        ObjectAnimator xAnimator = ObjectAnimator.ofInt(rotate, "rotation", values);
        xAnimator.setDuration(duration2);
        xAnimator.setStartDelay(getDuration());
        xAnimator.setRepeatCount(repeatCount);
        // A repeatMode of 1 selects RESTART; any other value selects REVERSE.
        xAnimator.setRepeatMode((repeatMode == 1 ? ObjectAnimator.RESTART : ObjectAnimator.REVERSE));
        xAnimator.setInterpolator(InterpolatorFactory.createInterpolator(interpolatorType, controlPoints));
        return xAnimator;
    }

    /**
     * 深拷贝当前节点
     *
     * @return 拷贝后的节点
     */
    public RotateAnimation deepCopy() {
        // super.copy is called rather than copy, because copy is overridden to come back here.
        RotateAnimation node = (RotateAnimation) super.copy();
        if (values != null) {
            node.values = values.clone();
        }
        if (pivot != null) {
            node.pivot = new PointF(pivot.x, pivot.y);
        }
        if (controlPoints != null) {
            node.controlPoints = controlPoints.clone();
        }
        return node;
    }
}
