/*
 * Groups command steps and CandidateItem nodes and fans progress, resources and animation creation
 * out to each of them, skipping null entries. Steps register their Animators with the provider
 * directly, while nodes yield BaseAnimationNode units collected into an AnimationSequence. Ids,
 * duration, an enabled switch and a run-once flag are plain stored settings.
 */
package app;

import android.content.Context;

import java.util.List;

public class AnimationGroup3
{
	private List<AnimationStep> steps;
	private List<CandidateItem> nodes;
	private int[] ids;
	private long duration;
	private boolean enabled = true;
	private boolean runOnce = false;

	public void setSteps(List<AnimationStep> steps)
	{
		this.steps = steps;
	}

	public void setNodes(List<CandidateItem> nodes)
	{
		this.nodes = nodes;
	}
	
	public void setIds(int[] ids)
	{
		this.ids = ids;
	}

	public int[] getIds()
	{
		return ids;
	}

	/**
	 * Scans from the end, so with duplicates the last position wins: for ids {4, 7, 4},
	 * indexOfId(4) returns 2. A null or empty array, or a missing value, gives -1.
	 */
	public int indexOfId(int value)
	{
		int index = -1;
		if (ids != null && ids.length != 0)
		{
			for (int i = ids.length - 1; i >= 0; --i)
			{
				if (ids[i] == value)
				{
					index = i;
					break;
				}
			}
		}
		return index;
	}

	/**
	 * 设置动画的播放时间。
	 */
	public void setDuration(long value)
	{
		// Stored as given; unlike AnimationBase.setDuration, negative values are not clamped.
		this.duration = value;
	}

	/**
	 * 返回动画的播放时间。
	 */
	public long getDuration()
	{
		return duration;
	}

	/**
	 * 设置动画的开关。
	 */
	public void setEnabled(boolean value)
	{
		this.enabled = value;
	}
	/**
	 * 返回动画的开关。
	 */
	public boolean isEnabled()
	{
		return enabled;
	}
	/**
	 * 设置动画是否只播放一次。
	 */
	public void setRunOnce(boolean value)
	{
		this.runOnce = value;
	}
	/**
	 * 返回动画是否只播放一次。
	 */
	public boolean isRunOnce()
	{
		return runOnce;
	}

	/**
	 * 为引擎对象应用动画进度信息。
	 */
	public void applyProgress(float progress)
	{
		if (steps != null && !steps.isEmpty())
		{
			for (AnimationStep step : steps)
			{
				if (step != null)
				{
					step.applyProgress(progress);
				}
			}
		}
		if (nodes != null && !nodes.isEmpty())
		{
			for (CandidateItem node : nodes)
			{
				if (node != null)
				{
					node.applyProgress(progress);
				}
			}
		}
	}

	/**
	 * 为引擎对象应用动画需要的资源。
	 */
	public void applyResources(Context context, DrawParams resources, boolean attach)
	{
		if (steps != null && !steps.isEmpty())
		{
			for (AnimationStep step : steps)
			{
				if (step != null)
				{
					step.applyResources(context, resources, attach);
				}
			}
		}
		if (nodes != null && !nodes.isEmpty())
		{
			for (CandidateItem node : nodes)
			{
				if (node != null)
				{
					// Nodes receive resources through prepare rather than applyResources.
					node.prepare(context, resources, attach);
				}
			}
		}
	}

	/**
	 * 构造目标对象的动画命令，并返回由各节点效果组成的动画序列。
	 */
	public AnimationSequence createAnimation(Context context, AnimationProvider provider, int target, long defDelay, boolean toggle)
	{
		// Steps are played only when toggle is false, and always with toggle false; nodes are
		// built in both states.
		if (!toggle)
		{
			if (steps != null && !steps.isEmpty())
			{
				for (AnimationStep step : steps)
				{
					if (step != null)
					{
						step.play(provider, target, defDelay, false);
					}
				}
			}
		}

		AnimationSequence effect = null;
		if (nodes != null && !nodes.isEmpty())
		{
			effect = new AnimationSequence();

			for (CandidateItem node : nodes)
			{
				if (node != null)
				{
					BaseAnimationNode unit = node.createEffect(context, target, defDelay, toggle);
					if (unit != null)
					{
						effect.addElement(unit);
					}
				}
			}
		}
		// Null when there are no nodes; an empty sequence when every node yields null.
		return effect;
	}

}
