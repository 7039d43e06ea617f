/*
 * A drawable that paints one line of text centred in its bounds with an anti-aliased paint. Its
 * size is fixed at construction: the width is the measured text width and the height is the font's
 * top-to-bottom span, both rounded to the nearest pixel. Colour filters, alpha, scaling and
 * merging are ignored, so only the constructor's colour and size apply.
 */
package app;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;

final class TextDrawable2 extends AbsDrawable
{
	TextDrawable2(String text, float textSize, int color)
	{
		this.text = text;
		this.paint = new Paint();
		this.paint.setColor(color);
		this.paint.setTextSize(textSize);
		this.paint.setAntiAlias(true);
		this.paint.setTextAlign(Paint.Align.CENTER);
		// Adding .5 before the int cast rounds non-negative values. For example, 42.6 gives 43 and
		// 42.4 gives 42.
		this.textWidth = (int) (paint.measureText(this.text)+.5f);
		Paint.FontMetrics metric = new Paint.FontMetrics();
		paint.getFontMetrics(metric);
		// top is negative and bottom positive in font metrics, so their difference spans the whole
		// line.
		this.textHeight = (int) (Math.abs(metric.bottom - metric.top) + .5f);
		this.fontMetrics = metric;
	}

	@Override
	public int getOpacity()
	{
		// 0 equals PixelFormat.UNKNOWN in Android's Drawable opacity contract.
		return 0;
	}

	@Override
	public void setColorFilter(SparseIntArray colors)
	{
		//do nothing.
	}
	
	@Override
	public void setColorFilter(@Nullable ColorFilter cf)
	{
	//do nothing.	
	}
	
	@Override
	public int getIntrinsicHeight()
	{
		return textHeight;
	}
	
	@Override
	public int getIntrinsicWidth()
	{
		return textWidth;
	}
	
	@Override
	public void draw(@NonNull Canvas canvas)
	{
		if(!TextUtils.isEmpty(text))
		{
			Rect rect = getBounds();
			// With CENTER alignment, x is the horizontal middle. The baseline sits at the vertical
			// centre plus the descent; for example, bounds from 0 to 100 with a descent of 7 put
			// the baseline at 57.
			canvas.drawText(text, rect.centerX(), rect.centerY()+fontMetrics.descent, paint);
		}
	}

	@Override
	public void scale(float ratio)
	{
		//do nothing.
	}
	
	@Override
	public void merge(MultiColorTextDrawable drawable, boolean flag)
	{
		//do nothing.
	}

	@Override
	public void setAlpha(@IntRange(from = 0, to = 255) int alpha)
	{
		
	}
	
	private String text;
	private Paint paint;
	private Paint.FontMetrics fontMetrics;
	private int textWidth;
	private int textHeight;
}
