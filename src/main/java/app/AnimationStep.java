/*
 * Pairs an event key (type, name, index) with an AnimationBase. On play it turns the animation
 * into an Animator and registers it with the provider under that key. Progress and resources are
 * forwarded to the animation when one is set.
 */
package app;

import android.animation.Animator;
import android.content.Context;

/**
 * 命令动画组成要素。
 * <p>
 * 由事件类型、事件名称、事件索引、实际动画四大部分组成。
 */
public final class AnimationStep
{
	private int type;
	
	private String name;
	
	/**
	 * -1 means no index was set.
	 */
	private int index = -1;
	
	private AnimationBase animation;
	/**
	 * 设置事件类型。
	 */
	public void setType(int value)
	{
		this.type = value;
	}
	/**
	 * 设置事件名称。
	 */
	public void setName(String value)
	{
		this.name = value;
	}
	/**
	 * 设置事件索引。
	 */
	public void setIndex(int value)
	{
		this.index = value;
	}
	/**
	 * 根据当前的事件字段构造关键字。
	 */
	public AnimationEvent buildKey()
	{
		// Uses the stored index as is, without the type-3 substitution that play applies.
		return AnimationEvent.obtain(this.type, this.name, this.index);
	}
	/**
	 * 设置实际的动画对象。
	 */
	public void setAnimation(AnimationBase animation)
	{
		this.animation = animation;
	}
	/**
	 * 返回实际的动画对象。
	 */
	public AnimationBase getAnimation()
	{
		return animation;
	}
	/**
	 * 为实际的动画对象应用进度信息。
	 */
	public void applyProgress(float progress)
	{
		if (animation != null)
		{
			animation.applyProgress(progress);
		}
	}
	/**
	 * 为实际的动画对象应用加载的资源。
	 */
	public void applyResources(Context context, DrawParams resources, boolean attach)
	{
		if (animation != null)
		{
			animation.applyResources(context, resources, attach);
		}
	}
	/**
	 * 构造动画的真实动作，并注册到命令动画对象中。
	 */
	public void play(AnimationProvider provider, int target, long delay, boolean toggle)
	{
		if (animation != null)
		{
			Animator impl = animation.createAnimator(provider, toggle);
			if (impl != null)
			{
				if (delay > 0)
				{
					// Adds to any delay the animation already set: a start delay of 100 plus a
					// delay of 50 gives 150. Zero or negative delays leave it unchanged.
					impl.setStartDelay(impl.getStartDelay() + delay);
				}
				AnimationEvent event;
				// 类型3且未指定索引时，使用目标索引
				if (type == 3 && index == -1)
				{
					event = AnimationEvent.obtain(type, name, target);
				}
				else
				{
					event = AnimationEvent.obtain(type, name, index);
				}
				provider.addAnimation(event, impl);
			}
		}
	}
}
