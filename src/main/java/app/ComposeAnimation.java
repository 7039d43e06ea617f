/*
 * Combines child animations into one AnimatorSet, played in parallel or in sequence depending on
 * composeType, and delays the whole set by getDuration(). Progress and resources are forwarded to
 * every child. Copies duplicate each child through its own copy, so the tree is not shared.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合动画。以并行或顺序的方式组合多个子动画。
 */
public final class ComposeAnimation extends AnimationBase
{
	private int composeType;
	
	private List<AnimationBase> children;
	
	@Override
	public AnimationBase copy()
	{
		return copyComposite();
	}
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return copyComposite();
	}
	
	public void setComposeType(int value)
	{
		this.composeType = value;
	}
	
	/**
	 * The list is created on first add; until then getChildren returns null, and afterwards it
	 * returns the live list.
	 */
	public void addChild(AnimationBase animation)
	{
		if (children == null)
		{
			children = new ArrayList<AnimationBase>();
		}
		children.add(animation);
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
	 * <p>支持延迟动画。组合类型0为并行播放，1为顺序播放。
	 */
	@Override
	public Animator createAnimator(AnimationProvider provider, boolean toggle)
	{
		List<Animator> nodes = createChildAnimators(provider, toggle);
		AnimatorSet animator = new AnimatorSet();
		// With no children no list exists, so an unknown compose type only throws when there is at
		// least one child.
		if (nodes != null)
		{
			if (composeType == 0)
			{
				animator.playTogether(nodes);
			}
			else if (composeType == 1)
			{
				animator.playSequentially(nodes);
			}
			else
			{
				throw new RuntimeException("unknown animation compose type: " + composeType);
			}
		}
		animator.setStartDelay(getDuration());
		return animator;
	}
	
	private List<Animator> createChildAnimators(AnimationProvider provider, boolean toggle)
	{
		List<Animator> elements = null;
		if (children != null && !children.isEmpty())
		{
			elements = new ArrayList<Animator>(children.size());
			for (int i = 0; i < children.size(); ++i)
			{
				Animator animator = children.get(i).createAnimator(provider, toggle);
				// Children that yield no animator are dropped, so the list may be empty.
				if (animator != null)
				{
					elements.add(animator);
				}
			}
		}
		return elements;
	}
	
	public ComposeAnimation copyComposite()
	{
		ComposeAnimation clone = (ComposeAnimation) super.copy();
		// A null child list stays null in the copy.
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
