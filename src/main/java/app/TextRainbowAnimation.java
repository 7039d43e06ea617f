/*
 * Text rainbow step that configures an ITextRainbow target with a gradient and then animates its x
 * and y offsets. createAnimator returns null when the provider has no rainbow target; otherwise it
 * hands over length, colors, positions and a Shader.TileMode mapped from an int, and builds one
 * ObjectAnimator per axis that has offset values. Both axes play together in an AnimatorSet, a
 * single axis is returned alone, and getDuration() is the start delay in every case. copy and
 * clone return deepCopy, which gives the copy its own arrays.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Shader;
import android.view.animation.Interpolator;

import com.iflytek.inputmethod.input.animation.interfaces.ITextRainbow;

/**
 * 文本彩虹效果节点，目标需要支持{@link ITextRainbow}接口。
 */
public class TextRainbowAnimation extends AnimationBase2 {

    /**
     * 彩虹长度
     */
    private int rainbowLength;

    /**
     * 彩虹颜色列表
     */
    private int[] rainbowColors;

    /**
     * 彩虹颜色位置
     */
    private float[] rainbowPositions;

    /**
     * 平铺模式
     */
    private int tileModeType;

    /**
     * x坐标变化值列表
     */
    private float[] xTranslationValues;

    /**
     * y坐标变化值列表
     */
    private float[] yTranslationValues;

    /**
     * x坐标插值器类型
     */
    private int xInterpolatorType;

    /**
     * x坐标插值器控制点列表
     */
    private float[] xControlPoints;

    /**
     * y坐标插值器类型
     */
    private int yInterpolatorType;

    /**
     * y坐标插值器控制点列表
     */
    private float[] yControlPoints;

    @Override
    public AnimationBase copy() {
        return deepCopy();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return deepCopy();
    }

    /**
     * 设置彩虹长度
     *
     * @param length 长度
     */
    public void setRainbowLength(int length) {
        this.rainbowLength = length;
    }

    /**
     * 设置彩虹颜色
     *
     * @param colors 彩虹颜色列表
     */
    public void setRainbowColors(int[] colors) {
        // The array is stored as given, so later changes by the caller show through until deepCopy
        // gives a copy its own.
        this.rainbowColors = colors;
    }

    /**
     * 设置彩虹颜色位置
     *
     * @param positions 彩虹颜色位置列表
     */
    public void setRainbowPositions(float[] positions) {
        this.rainbowPositions = positions;
    }

    /**
     * 设置彩虹平铺模式
     *
     * @param tile 平铺模式
     */
    public void setTileMode(int tile) {
        this.tileModeType = tile;
    }

    /**
     * 设置x坐标变化值
     *
     * @param xTranslationValues x坐标变化值
     */
    public void setXTranslationValues(float[] xTranslationValues) {
        this.xTranslationValues = xTranslationValues;
    }

    /**
     * 设置x坐标插值器类型
     *
     * @param type 插值器类型
     */
    public void setXInterpolatorType(int type) {
        // Axis interpolator types default to 0 in this class, unlike ScaleAnimation and
        // TranslateAnimation2 where they default to 1.
        this.xInterpolatorType = type;
    }

    /**
     * 设置x轴控制点列表
     *
     * @param controlPoints 控制列表
     */
    public void setXControlPoints(float[] controlPoints) {
        this.xControlPoints = controlPoints;
    }

    /**
     * 设置y坐标变化值
     *
     * @param yTranslationValues y坐标变化值
     */
    public void setYTranslationValues(float[] yTranslationValues) {
        this.yTranslationValues = yTranslationValues;
    }

    /**
     * 设置y坐标插值器类型
     *
     * @param type 插值器类型
     */
    public void setYInterpolatorType(int type) {
        this.yInterpolatorType = type;
    }

    /**
     * 设置y轴插值器控制点列表
     *
     * @param controlPoints 控制点列表
     */
    public void setYControlPoints(float[] controlPoints) {
        this.yControlPoints = controlPoints;
    }

    @Override
    public Animator createAnimator(AnimationProvider provider, boolean forward) {
        // A null ITextRainbow from the provider ends here with null.
        ITextRainbow rainbow = provider.getTextRainbow();
        if (rainbow != null) {
            // Gradient settings reach the target before any animator is built, and are applied
            // even when both offset lists are null and no animator follows.
            rainbow.setRainbowParams(rainbowLength, rainbowColors, rainbowPositions, toTileMode(tileModeType));
            ObjectAnimator xAnimator = createXAnimator(rainbow);
            ObjectAnimator yAnimator = createYAnimator(rainbow);
            // With both axes the start delay goes on the set, which is why applyCommon leaves it
            // out; with one axis it goes on that animator.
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
                return null;
            }
        }
        return null;
    }

    /**
     * 创建x坐标动画
     *
     * @param rainbow 目标效果对象
     * @return {@link ObjectAnimator}
     */
    private ObjectAnimator createXAnimator(ITextRainbow rainbow) {
        ObjectAnimator scaleAnimator = xTranslationAnimator(rainbow, xTranslationValues);
        if (scaleAnimator != null) {
            // Each axis gets its own interpolator from its type and control points.
            applyCommon(scaleAnimator, InterpolatorFactory.createInterpolator(xInterpolatorType, xControlPoints));
        }
        return scaleAnimator;
    }

    /**
     * 创建y坐标动画
     *
     * @param rainbow 目标效果对象
     * @return {@link ObjectAnimator}
     */
    private ObjectAnimator createYAnimator(ITextRainbow rainbow) {
        ObjectAnimator scaleAnimator = yTranslationAnimator(rainbow, yTranslationValues);
        if (scaleAnimator != null) {
            applyCommon(scaleAnimator, InterpolatorFactory.createInterpolator(yInterpolatorType, yControlPoints));
        }
        return scaleAnimator;
    }

    /**
     * 设置一些公共属性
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
     * 创建x坐标移动动画
     *
     * @param rainbow 目标效果对象
     * @param values 坐标变化列表
     * @return {@link ObjectAnimator}
     */
    private static ObjectAnimator xTranslationAnimator(ITextRainbow rainbow, float ... values) {
        // ObjectAnimator sets the target property named xTranslation; null values mean no x
        // animator.
        return values == null ? null : ObjectAnimator.ofFloat(rainbow, "xTranslation", values);
    }

    /**
     * 创建y坐标移动动画
     *
     * @param rainbow 目标效果对象
     * @param values 坐标变化列表
     * @return {@link ObjectAnimator}
     */
    private static ObjectAnimator yTranslationAnimator(ITextRainbow rainbow, float ... values) {
        // Same as the x axis, with the property named yTranslation.
        return values == null ? null : ObjectAnimator.ofFloat(rainbow, "yTranslation", values);
    }

    /**
     * 将枚举值转换为平铺模式值
     *
     * @param tileMode 枚举值
     * @return {@link Shader.TileMode}
     */
    private static Shader.TileMode toTileMode(int tileMode) {
        // 1 and any unlisted value map to MIRROR, 2 to REPEAT and 3 to CLAMP; the unset default 0
        // therefore gives MIRROR.
        switch (tileMode) {
            case 2:
                return Shader.TileMode.REPEAT;
            case 1:
                return Shader.TileMode.MIRROR;
            case 3:
                return Shader.TileMode.CLAMP;
            default:
                break;
        }
        return Shader.TileMode.MIRROR;
    }

    /**
     * 深拷贝当前节点
     *
     * @return 拷贝后的节点
     */
    public TextRainbowAnimation deepCopy() {
        // Starts from super.copy and replaces every array with a clone, so a copy's colors,
        // positions, offsets and control points are its own.
        TextRainbowAnimation node = (TextRainbowAnimation) super.copy();
        if (rainbowColors != null) {
            node.rainbowColors = rainbowColors.clone();
        }
        if (rainbowPositions != null) {
            node.rainbowPositions = rainbowPositions.clone();
        }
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
