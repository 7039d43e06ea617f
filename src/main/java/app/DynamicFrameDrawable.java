/*
 * Drawable that shows one frame at a time from a list of frame items. setFrameIndex asks a
 * DynamicFrameImageLoader for the frame, and FrameBitmapListener later fills currentDrawable and
 * bitmap and invalidates this drawable. draw hands off to currentDrawable with the stored alpha
 * and this drawable's bounds, and draws nothing until the first frame has loaded.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.util.SparseIntArray;
import android.widget.ImageView;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;

import java.util.List;

/**
 * 动态帧的drawable实现
 *
 */
public class DynamicFrameDrawable extends AbsDrawable
{
	private DynamicFrameImageLoader loader;
	private int frameIndex;
	private int frameCount;
	
	/**
	 * Package-private so FrameBitmapListener can replace the shown drawable and the scaled bitmap
	 * it owns.
	 */
	AbsDrawable currentDrawable;
	/**
	 * Scaled copy made for level-0 frames; FrameBitmapListener recycles it when the next frame
	 * replaces it.
	 */
	Bitmap bitmap;
	OnBitmapLoadedListener loadedListener;
	private int alpha = 255;
	float scale;
	
	/**
	 * 构造函数
	 * @param frames 帧列表
	 * @param scale 缩放比例
	 * @param frameWidth 帧显示宽度
	 * @param frameHeight 帧显示高度
	 * @param frameCacheSize 帧缓存的数量
	 * @param frameCacheTime 帧缓存的时间
	 */
	public DynamicFrameDrawable(Context context, List<FrameItem> frames, float scale, int frameWidth, int frameHeight, int frameCacheSize, int frameCacheTime)
	{
		this.scale = scale;
		loader = new DynamicFrameImageLoader(context, frames, frameWidth, frameHeight, frameCacheSize, frameCacheTime);
		loader.setFrameCallback(new FrameBitmapListener(this, frames, context));
		// Starts at -1 so the first setFrameIndex(0) differs and triggers a load.
		frameIndex = -1;
		frameCount = frames.size();
	}
	
	/**
	 * 获取当前帧的索引
	 */
	public int getFrameIndex()
	{
		return frameIndex;
	}
	
	/**
	 * 帧的数量
	 */
	public int getFrameCount()
	{
		return frameCount;
	}
	
	/**
	 * 设置当前帧的索引
	 * @param index
	 */
	public void setFrameIndex(int index)
	{
		// A repeated index does nothing, so callers can set the same frame again without
		// reloading.
		if (frameIndex != index) {
			if (Logging.isDebugLogging()) {
				Logging.i("DynamicFrameDrawable", "switch frame : " + index);
			}
			this.frameIndex = index;
			loader.loadFrame(index);
		}
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		if (currentDrawable != null) {
			// Alpha is only stored by setAlpha and applied here, so it also reaches frames that
			// load later.
			currentDrawable.setAlpha(alpha);
			currentDrawable.setBounds(getBounds());
			currentDrawable.draw(canvas);
		}
	}
	
	@Override
	public void scale(float scale)
	{
		
	}
	
	@Override
	public int getIntrinsicWidth()
	{
		return super.getIntrinsicWidth();
	}
	
	@Override
	@Deprecated
	public void setScaleType(ImageView.ScaleType type)
	{
		super.setScaleType(type);
	}
	
	@Override
	public int getIntrinsicHeight()
	{
		return super.getIntrinsicHeight();
	}
	
	@Override
	public void merge(MultiColorTextDrawable c, boolean merge)
	{

	}
	
	@Override
	public void setColorFilter(SparseIntArray array)
	{

	}
	
	@Override
	public void setAlpha(int alpha)
	{
		this.alpha = alpha;
	}
	
	@Override
	public void setColorFilter(ColorFilter cf)
	{
	}
	
	@Override
	public int getOpacity()
	{
		return 0;
	}
	
	@Override
	public Bitmap getBitmap()
	{
		if (currentDrawable != null) {
			// Null until a frame has loaded.
			return currentDrawable.getBitmap();
		}
		return null;
	}
	
	public void setOnBitmapLoadedListener(OnBitmapLoadedListener listener)
	{
		// One-shot: FrameBitmapListener clears it after the first notification.
		this.loadedListener = listener;
	}
}
