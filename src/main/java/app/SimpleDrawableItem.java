/*
 * A candidate item that shows one drawable without a transform. loadDrawables creates the drawable
 * once from the DrawableSpec. createEffect wraps it in a DrawableNode only for the selected state,
 * and returns null otherwise or before the drawable exists.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

public class SimpleDrawableItem extends CandidateItem
{
	
	public SimpleDrawableItem()
	{
		
	}

	@Override
	public BaseAnimationNode createEffect(Context context, int StartIndex, long loop, boolean select)
	{
		BaseAnimationNode renderer = null;
		if(drawable != null && select)
		{
			DrawableNode temp = new DrawableNode();
			temp.setDrawable(drawable);
			temp.setType(duration);
			temp.setRunning(autoStart);
			renderer = temp;
		}
		return renderer;
	}
	
	@Override
	protected void updateProgress(float percent)
	{
		// Same progress handling as ImageDrawableItem: only PaddingScaleData and ImageSourceData
		// specs react.
		if(effect instanceof PaddingScaleData)
		{
			((PaddingScaleData)effect).scaleOnce(percent);
		}else if(effect instanceof ImageSourceData)
		{
			((ImageSourceData)effect).setScale(1f, percent);
		}
	}
	
	public void setEffect(DrawableSpec spec)
	{
		this.effect = spec;
	}
	
	@Override
	protected void loadDrawables(Context context, DrawParams params, boolean lite)
	{
		// The drawable is created only once and the lite flag is ignored, so later calls keep the
		// first result.
		if(effect != null && drawable == null)
		{
			drawable = effect.createDrawable(context, params, 1, false);
		}
	}
	

	private DrawableSpec effect;
	private AbsDrawable drawable;
}
