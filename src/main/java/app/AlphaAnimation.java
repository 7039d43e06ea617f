/*
 * Builds an ObjectAnimator that drives the "alpha" property of the provider's IAlpha target
 * through a list of key values clamped to [0, 1]. The inherited duration2 and repeat settings set
 * the timing, getDuration() is used as the start delay, and the interpolator is chosen by type and
 * parameter values. copy and clone both route to copyAlpha, so copies never share the value
 * arrays.
 */
package app;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;

import com.iflytek.inputmethod.input.animation.interfaces.IAlpha;

/**
 * 透明度渐变动画。
 */
public final class AlphaAnimation extends AnimationBase2
{
	private float[] values;
	
	private int interpolatorType = 1;
	
	private float[] interpolatorValues;
	
	@Override
	public AnimationBase copy()
	{
		return copyAlpha();
	}
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return copyAlpha();
	}
	/**
	 * 设置动画的关键值高低，超出[0, 1]的值会被截取到该范围内。
	 */
	public void setValues(float... values)
	{
		// Clamping is done in place on the passed array, which is then kept by reference. For
		// example, setValues(1.5f, -0.2f, 0.5f) stores {1.0, 0.0, 0.5}.
		for (int i = 0; i < values.length; i++)
		{
			if (values[i] > 1.0f)
			{
				values[i] = 1.0f;
			}
			else if (values[i] < 0.0f)
			{
				values[i] = 0.0f;
			}
		}
		this.values = values;
	}
	/**
	 * 设置插值器类型。
	 */
	public void setInterpolatorType(int interpolatorType)
	{
		this.interpolatorType = interpolatorType;
	}
	/**
	 * 设置插值器的参数。
	 */
	public void setInterpolatorValues(float[] interpolatorValues)
	{
		this.interpolatorValues = interpolatorValues;
	}
	/**
	 * {@inheritDoc}
	 * <p>
	 * 透明度渐变动画实现为<code>ObjectAnimator</code>，
	 * 其作用对象为要渐变的透明度属性所在的对象。
	 */
	@Override
	public Animator createAnimator(AnimationProvider provider, boolean reverse)
	{
		Animator animator = createAlphaAnimator(provider.getAlpha());
		return animator;
	}
	
	private Animator createAlphaAnimator(IAlpha object)
	{
		ObjectAnimator animator = ObjectAnimator.ofFloat(object, "alpha", this.values);
		animator.setDuration(duration2);
		animator.setStartDelay(getDuration());
		animator.setRepeatCount(repeatCount);
		// Only repeat mode 1 restarts; any other value plays forward and then back.
		animator.setRepeatMode(repeatMode == 1 ? ObjectAnimator.RESTART : ObjectAnimator.REVERSE);
		TimeInterpolator interpolator = InterpolatorFactory.createInterpolator(interpolatorType,
				interpolatorValues);
		animator.setInterpolator(interpolator);
		return animator;
	}
	
	/**
	 * 拷贝透明度渐变动画对象。透明度动画包含多个关键值，拷贝时需要克隆此数组。
	 */
	public AlphaAnimation copyAlpha()
	{
		AlphaAnimation clone = (AlphaAnimation) super.copy();
		clone.values = values == null ? null : values.clone();
		clone.interpolatorValues
				= interpolatorValues == null ? null : interpolatorValues.clone();
		return clone;
	}
}
