/*
 * Wraps a list of child animations into one RandomAnimator and shifts each child's start by this
 * animation's own getDuration() value. Progress and resources are forwarded to every child, and
 * copies duplicate each child so the tree is not shared.
 */
package app;

import android.animation.Animator;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 序列动画。包含多个子动画。
 */
public class SequenceAnimation extends AnimationBase
{
	
	private List<AnimationBase> children;
	/**
	 * clone goes through copy, so it also duplicates the children.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return copy();
	}
	
	public void setChildren(List<AnimationBase> children)
	{
		this.children = children;
	}
	
	public List<AnimationBase> getChildren()
	{
		return children;
	}
	
	@Override
	public void applyProgress(float progress)
	{
		if (children != null && !children.isEmpty())
		{
			for (AnimationBase node : children)
			{
				node.applyProgress(progress);
			}
		}
	}
	@Override
	public void applyResources(Context context, DrawParams resources, boolean attach)
	{
		if (children != null && !children.isEmpty())
		{
			for (AnimationBase node : children)
			{
				node.applyResources(context, resources, attach);
			}
		}
	}
	/**
	 * {@inheritDoc}
	 * <p>
	 * 支持延迟动画。
	 */
	@Override
	public Animator createAnimator(AnimationProvider provider, boolean toggle)
	{
		// Only children that yield an animator are kept.
		List<Animator> animators = new ArrayList<Animator>();
		
		// The child's own delay is put back after its animator is built, so with own delay 100 and
		// a child at 50 every call starts the child at 150.
		for (AnimationBase node : children)
		{
			// 简易的延迟动画方法：将自身的延迟叠加到子动画上。
			long delay = node.getDuration();
			node.setDuration(delay + getDuration());
			Animator animator = node.createAnimator(provider, toggle);
			node.setDuration(delay);
			if (animator != null)
			{
				animators.add(animator);
			}
		}
		return new RandomAnimator(animators);
	}
	
	@Override
	public AnimationBase copy()
	{
		// The shallow copy would share the child list, so a new list of child copies replaces it;
		// a null list stays null.
		SequenceAnimation clone = (SequenceAnimation) super.copy();
		if (children != null)
		{
			List<AnimationBase> list = new ArrayList<AnimationBase>();
			for (AnimationBase node : children)
			{
				list.add(node.copy());
			}
			clone.children = list;
		}
		return clone;
	}
}
