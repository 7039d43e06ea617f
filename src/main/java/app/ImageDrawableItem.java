/*
 * Builds the animation node for an image candidate item: a drawable from a DrawableSpec, wrapped
 * in a TransformDrawable with offset, alignment, scale mode and scale, and driven by a list of
 * AnimationStep children. loadDrawables is meant to run before createEffect, since it fills the
 * normal or selected drawable from the spec. createEffect then uses the drawable for the requested
 * state, or whatever the child steps leave in the transform, and returns null when neither exists.
 */
package app;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

import java.util.List;

public class ImageDrawableItem extends CandidateItem
{
	
	private float offsetX = 0f;
	private float offsetY = 0f;
	private int alignment = 0;
	/**
	 * Passed to setScaleMode. It defaults to 1 here, while TextDrawableItem starts at 0.
	 */
	private int layer = 1;
	/**
	 * NaN marks a scale that has not been set. createEffect then computes it once from the screen
	 * width and stores it.
	 */
	private float scale = Float.NaN;
	
	public void setItems(List<AnimationStep> items)
	{
		this.children = items;
	}
	
	public void setEffect(DrawableSpec effect)
	{
		this.effect = effect;
	}
	
	public void setOffset(float x, float y)
	{
		this.offsetX = x;
		this.offsetY = y;
	}
	
	public void setAlignment(int align)
	{
		this.alignment = align;
	}
	
	public void setLayer(int layer)
	{
		this.layer = layer;
	}
	
	public void setScale(float scale)
	{
		this.scale = scale;
	}

	@Override
	public BaseAnimationNode createEffect(Context context, int index, long loopTime, boolean select)
	{
		BaseAnimationNode renderer = null;
		// Proceeds when the drawable for the requested state exists or some child animation holds
		// a FrameAnimation; otherwise null is returned.
		if((!select || selectedDrawable != null || findFirstItem() != null) && (select || normalDrawable != null || findFirstItem() != null))
		{
			AbsDrawable d = select?selectedDrawable:normalDrawable;
			if(d != null || findFirstItem() != null)
			{
				// The transform is built even with a null drawable so the child steps can play
				// into it. Afterwards the drawable may be taken from it.
				TransformDrawable params = new TransformDrawable(d, offsetX, offsetY, alignment);
				KeyedAnimationNode temp = new KeyedAnimationNode(params);
				if(children != null && !children.isEmpty())
				{
					for(AnimationStep anim : children)
					{
						if(anim != null)
						{
							// Each non-null step plays against the new node with the same index,
							// loop time and state.
							anim.play(temp, index, loopTime, select);
						}
					}
				}
				
				// The full child list, including any null entries, is also handed to the node.
				temp.setTransformers(children);
				
				if(d == null)
				{
					// With no drawable for the state, the one left in the transform is used. If
					// there is still none, the node is discarded and null is returned.
					d = params.getDrawable();
					if(d == null)
					{
						return null;
					}
				}
				// Float.compare treats NaN as equal to itself, unlike ==, so this detects the
				// unset marker. The computed value is stored, so later calls reuse the first
				// result even for a different state or drawable.
				if(Float.compare(scale, Float.NaN) == 0)
				{
					scale = computeScale(context, d);
				}
				
				params.setScaleMode(layer);
				params.setScale(scale);
				
				// duration goes to setType, autoStart to setRunning and autoEnd to setEnabled.
				temp.setType(duration);
				temp.setRunning(autoStart);
				temp.setEnabled(autoEnd);
				renderer = temp;
			}
			
		}
		return renderer;
	}
	
	@Override
	protected void updateProgress(float percent)
	{
		// Only PaddingScaleData and ImageSourceData specs react to progress. For ImageSourceData,
		// the first scale argument stays 1 and the second is the progress value.
		if(effect instanceof PaddingScaleData)
		{
			((PaddingScaleData)effect).scaleOnce(percent);
		}else if(effect instanceof ImageSourceData)
		{
			((ImageSourceData)effect).setScale(1f, percent);
		}
	}

	@Override
	protected void loadDrawables(Context context, DrawParams params, boolean lite)
	{
		if(effect != null)
		{
			// The lite flag picks which slot is filled: false fills the normal drawable and true
			// the selected one, both from createDefault with the same arguments. A slot that is
			// already filled is kept.
			if(!lite && normalDrawable == null)
			{
				normalDrawable = effect.createDefault(context, params, 1, false);
			}
			if(lite && selectedDrawable == null)
			{
				selectedDrawable = effect.createDefault(context, params, 1, false);
			}
		}
		
	}
	
	/**
	 * Returns the first FrameAnimation found depth first across all children, or null.
	 */
	private FrameAnimation findFirstItem()
	{
		if(children != null && !children.isEmpty())
		{
			for(AnimationStep anim : children)
			{
				FrameAnimation value = findFirstValue(anim.getAnimation());
				if(value != null)
				{
					return value;
				}
			}
		}
		return null;
	}
	
	/**
	 * Type 0 nodes are returned as FrameAnimation. Types 5 and 6 are searched through their children in
	 * order. Any other type yields null.
	 */
	private FrameAnimation findFirstValue(AnimationBase node)
	{
		FrameAnimation value = null;
		if(node != null)
		{
			if(node.getType() == 0)
			{
				return (FrameAnimation)node;
			}else if(node.getType() == 5)
			{
				List<AnimationBase> children = ((ComposeAnimation)node).getChildren();
				if(children != null && !children.isEmpty())
				{
					for(AnimationBase temp : children)
					{
						value = findFirstValue(temp);
						if(value != null)
						{
							return value;
						}
					}
				}
			}else if(node.getType() == 6)
			{
				List<AnimationBase> children = ((SequenceAnimation)node).getChildren();
				if(children != null && !children.isEmpty())
				{
					for(AnimationBase temp : children)
					{
						value = findFirstValue(temp);
						if(value != null)
						{
							return value;
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * 根据图片高度和每一栏的标准长度，计算出缩放比例
	 */
	public static float computeScale(Context context, Drawable drawable)
	{
		// Uses 76.4% of the absolute screen width as the standard width and divides the drawable's
		// intrinsic height by it. For example, a 1080 px wide screen gives 825.12, and a 165 px
		// tall image then gets a scale of about 0.2.
		float standardWidth = PhoneInfoUtils.getAbsScreenWidth(context) * .764f;
		return drawable.getIntrinsicHeight() / standardWidth;
	}
	

	private DrawableSpec effect;
	/**
	 * Filled when loadDrawables runs with lite false, and used when createEffect asks for the
	 * unselected state.
	 */
	private AbsDrawable normalDrawable;
	/**
	 * Filled when loadDrawables runs with lite true, and used when createEffect asks for the
	 * selected state.
	 */
	private AbsDrawable selectedDrawable;

}
