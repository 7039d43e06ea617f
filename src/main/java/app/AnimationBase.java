/*
 * Base for configurable animations. It holds a type and a non-negative duration, offers empty
 * progress and resource hooks that subclasses override, and produces a shallow copy that clone
 * also uses. Subclasses build their Animator from this state through createAnimator, and a static
 * helper resets the global animator duration scale through reflection.
 */
package app;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;

import com.iflytek.common.util.log.Logging;

import java.lang.reflect.Method;

/**
 * 表现动画的基类。
 */
public abstract class AnimationBase implements Cloneable
{
	private int type;
	
	private long duration;
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return copy();
	}
	/**
	 * 设置动画类型。
	 */
	public void setType(int value)
	{
		this.type = value;
	}
	/**
	 * 设置动画的播放时间。
	 */
	public void setDuration(long value)
	{
		// Zero and negative values both store 0, so getDuration never returns a negative number.
		this.duration = value <= 0 ? 0L : value;
	}
	/**
	 * 返回动画类型。
	 */
	public int getType()
	{
		return type;
	}
	/**
	 * 返回动画的播放时间。
	 */
	public long getDuration()
	{
		return duration;
	}
	/**
	 * 由子类重载。为动画应用进度信息。
	 */
	public void applyProgress(float progress)
	{
		
	}
	/**
	 * 由子类重载。为动画应用需要的资源。
	 */
	public void applyResources(Context context, DrawParams resources, boolean attach)
	{
		
	}
	/**
	 * 拷贝一个动画对象。默认实现为进行<code>Object.clone</code>。
	 */
	public AnimationBase copy()
	{
		AnimationBase clone;
		try
		{
			clone = (AnimationBase) super.clone();
		}
		catch (CloneNotSupportedException oops)
		{
			// The class implements Cloneable, so Object.clone cannot throw here.
			throw new AssertionError();
		}
		return clone;
	}
	/**
	 * 由子类重载。根据动画的配置字段创建对应的<code>Animator</code>。
	 */
	public abstract Animator createAnimator(AnimationProvider provider, boolean toggle);
	/**
	 * 通过反射将<code>ValueAnimator</code>的时长缩放重置为1。
	 */
	public static void resetDurationScale()
	{
		try
		{
			Method method = ValueAnimator.class.getMethod("setDurationScale", float.class);
			if (method != null)
			{
				method.setAccessible(true);
				// The method is static, so the invoke target is null; any failure is swallowed and
				// logged only when debug logging is on.
				method.invoke(null, 1f);
			}
		}
		catch (Throwable e)
		{
			if (Logging.isDebugLogging())
			{
				Logging.d(AnimationBase.class.getSimpleName(), e.toString());
			}
		}
	}
}
