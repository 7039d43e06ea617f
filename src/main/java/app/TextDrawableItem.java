/*
 * A candidate item that renders its text through a TextDrawable2 inside a TransformDrawable,
 * applying offset, alignment, scale mode and scale, and then lets each AnimationStep play into the
 * resulting node. It has no drawables to load. Output exists only for the selected state with
 * non-empty text, and each createEffect call builds a fresh drawable from the current text, size
 * and colour.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class TextDrawableItem extends CandidateItem
{
	
	public void setItems(List<AnimationStep> elements)
	{
		this.items = elements;
	}
	
	public void setOffset(float x, float y)
	{
		this.offsetX = x;
		this.offsetY = y;
	}
	
	public void setText(String text)
	{
		this.text = text;
	}
	
	public void setTextSize(float size)
	{
		this.textSize = size;
	}
	
	public void setTextColor(int color)
	{
		this.textColor = color;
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
	protected void updateProgress(float percent)
	{
		// Progress multiplies the stored size, so repeated calls compound. For example, 40
		// followed by 0.5 twice leaves 10. Only nodes built afterwards see the change.
		this.textSize *= percent;
	}

	@Override
	protected void loadDrawables(Context context, DrawParams params, boolean lite)
	{
		//do nothing
	}

	@Override
	public BaseAnimationNode createEffect(Context context, int index, long loopTime, boolean select)
	{
		BaseAnimationNode renderer = null;
		if(!TextUtils.isEmpty(text) && select)
		{
			TextDrawable2 drawable = new TextDrawable2(text, textSize, textColor);
			TransformDrawable params = new TransformDrawable(drawable, offsetX, offsetY, alignment);
			// Same NaN test as ImageDrawableItem. The scale computed from the first text's height
			// is kept for later calls.
			if(Float.compare(scale, Float.NaN) == 0)
			{
				scale = ImageDrawableItem.computeScale(context, drawable);
			}
			params.setScaleMode(layer);
			params.setScale(scale);
			KeyedAnimationNode temp = new KeyedAnimationNode(params);
			temp.setType(duration);
			temp.setRunning(autoStart);
			temp.setEnabled(autoEnd);
			if(items != null && !items.isEmpty())
			{
				for(AnimationStep anim : items)
				{
					if(anim != null)
					{
						anim.play(temp, index, loopTime, select);
					}
				}
			}
			renderer = temp;
		}
		
		return renderer;
	}

	private List<AnimationStep> items;
	private float offsetX = 0f;
	private float offsetY = 0f;
	private String text;
	private float textSize;
	private int textColor;
	private int alignment = 0;
	/**
	 * Defaults to 0 here, while ImageDrawableItem starts at 1.
	 */
	private int layer = 0;
	private float scale = Float.NaN;
}
