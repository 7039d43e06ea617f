/*
 * Translation step that animates separate x and y offset lists on the ITranslate target its
 * provider supplies. The relativeToParent flag is passed to the target before animators are built,
 * and RandomEffect reads the same flag to decide whether to add a particle position into the
 * offsets. Each axis with values gets its own ObjectAnimator carrying duration2, the repeat
 * settings and that axis's interpolator; both axes play together in an AnimatorSet, one axis is
 * returned alone, none gives null, and getDuration() is the start delay. copy and clone return
 * deepCopy, whose arrays are separate from the original's.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.Interpolator;

import com.iflytek.inputmethod.input.animation.interfaces.ITranslate;

/**
 * 位移动画效果
 */
public final class TranslateAnimation2 extends AnimationBase2 {

    /**
     * x坐标变化值列表
     */
    private float[] xTranslationValues;

    /**
     * y坐标变化值列表
     */
    private float[] yTranslationValues;

    /**
     * x轴插值器类型
     */
    private int xInterpolatorType = 1;

    /**
     * y轴插值器类型
     */
    private int yInterpolatorType = 1;

    /**
     * x轴插值器控制点列表
     */
    private float[] xControlPoints;

    /**
     * y轴插值器控制点列表
     */
    private float[] yControlPoints;

    /**
     *  是否以父控件原点为基准点，计算插值列表。
     */
    private boolean relativeToParent = true;

    @Override
    public AnimationBase copy() {
        return deepCopy();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return deepCopy();
    }

    /**
     * 设置x坐标变化列表
     *
     * @param values x坐标变化列表
     */
    public void setXTranslationValues(float ... values) {
        // The array is stored as given, with no copy.
        this.xTranslationValues = values;
    }

    /**
     * 獲取x坐标插值列表
     *
     * @return float[]
     */
    public float[] getXTranslationValues() {
        // Returns the internal array itself; RandomEffect adds particle offsets into it in place,
        // which is why it works only on copies.
        return xTranslationValues;
    }

    /**
     * 设置y坐标变化列表
     *
     * @param values y坐标变化列表
     */
    public void setYTranslationValues(float ... values) {
        this.yTranslationValues = values;
    }

    /**
     * 获取y坐标插值列表
     *
     * @return float[]
     */
    public float[] getYTranslationValues() {
        return yTranslationValues;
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
     * 设置计算插值时的基准点为父控件原点
     *
     * @param relativeToParent 是否以父控件原点为基准点，否则以当前控件原点为基准点
     */
    public void setRelativeToParent(boolean relativeToParent) {
        // Defaults to true; RandomEffect shifts offsets only while this is true.
        this.relativeToParent = relativeToParent;
    }

    /**
     * 是否以父控件原点为基准点
     *
     * @return true以父控件原点为基准点，否则以当前控件原点为基准点
     */
    public boolean isRelativeToParent() {
        return this.relativeToParent;
    }

    @Override
    public Animator createAnimator(AnimationProvider provider, boolean forward) {
        ITranslate translate = provider.getTranslate();
        // The target learns its reference point before any animator is built.
        translate.setRelativeToParentPosition(relativeToParent);
        ObjectAnimator xAnimator = createXAnimator(translate);
        ObjectAnimator yAnimator = createYAnimator(translate);
        // With both axes the start delay goes on the set, which is why applyCommon leaves it out;
        // with one axis it goes on that animator.
        if (xAnimator != null && yAnimator != null) {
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
            // No values on either axis yields null, which RandomEffect skips when registering
            // animators.
            return null;
        }
    }

    /**
     * 创建x轴的位移动画
     *
     * @param translate 支持位移动画的目标对象
     * @return <tt>ObjectAnimator</tt>
     */
    private ObjectAnimator createXAnimator(ITranslate translate) {
        ObjectAnimator scaleAnimator = xTranslationAnimator(translate, xTranslationValues);
        if (scaleAnimator != null) {
            // Each axis gets its own interpolator from its type and control points.
            applyCommon(scaleAnimator, InterpolatorFactory.createInterpolator(xInterpolatorType, xControlPoints));
        }
        return scaleAnimator;
    }

    /**
     * 创建y轴的位移动画
     *
     * @param translate 支持位移动画的目标对象
     * @return <tt>ObjectAnimator</tt>
     */
    private ObjectAnimator createYAnimator(ITranslate translate) {
        ObjectAnimator scaleAnimator = yTranslationAnimator(translate, yTranslationValues);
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
     * 创建X坐标移动动画
     *
     * @param translate 支持位移效果的目标
     * @param values x轴移动坐标列表
     * @return {@link ObjectAnimator}
     */
    private static ObjectAnimator xTranslationAnimator(ITranslate translate, float ... values) {
        // ObjectAnimator sets the target property named xTranslation; null values mean no x
        // animator.
        return values == null ? null : ObjectAnimator.ofFloat(translate, "xTranslation", values);
    }

    /**
     * 创建Y坐标移动动画
     *
     * @param translate 支持位移效果的目标
     * @param values y轴移动坐标列表
     * @return {@link ObjectAnimator}
     */
    private static ObjectAnimator yTranslationAnimator(ITranslate translate, float ... values) {
        // Same as the x axis, with the property named yTranslation.
        return values == null ? null : ObjectAnimator.ofFloat(translate, "yTranslation", values);
    }

    /**
     * 深拷贝当前节点
     *
     * @return 拷贝后的节点
     */
    public TranslateAnimation2 deepCopy() {
        // Starts from super.copy and replaces the offset and control-point arrays with clones, so
        // offsets added to one particle's copy leave the template and other copies unchanged.
        TranslateAnimation2 node = (TranslateAnimation2) super.copy();
        if (xTranslationValues != null) {
            node.xTranslationValues = xTranslationValues.clone();
        }
        if (yTranslationValues != null) {
            node.yTranslationValues = yTranslationValues.clone();
        }
        if (xControlPoints != null) {
            node.xControlPoints = xControlPoints.clone();
        }
        if (yControlPoints != null) {
            node.yControlPoints = yControlPoints.clone();
        }
        return node;
    }
}
