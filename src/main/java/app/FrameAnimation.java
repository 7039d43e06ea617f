/*
 * Plays a frame-by-frame animation by building an IFrameDrawable from a list of frame specs and
 * animating the provider frame's currentFrame from the first index to the last. applyProgress runs
 * once to scale the frames and fix the on-demand frame interval. applyResources then builds either
 * a drawable holding all frames or one that preloads as many as memory allows and loads the rest
 * from files. The attach flag of applyResources and the toggle flag of createAnimator select the
 * same slot, alternateDrawable for true and drawable for false, so resources must be applied
 * before an animator can be created.
 */
package app;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Build;
import android.util.Pair;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.FrameSwitchDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.frame.FrameInfo;
import com.iflytek.inputmethod.common.view.widget.drawable.frame.IFrameDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.frame.RealTimeLoadFrameDrawable;
import com.iflytek.inputmethod.input.animation.interfaces.IFrame;

import java.util.ArrayList;
import java.util.List;

/**
 * 帧动画。根据帧图片构造帧<code>Drawable</code>，并控制当前帧的播放进度。
 */
public class FrameAnimation extends AnimationBase2
{
	/**
	 * Set by the first applyProgress call, so later calls change nothing.
	 */
	private boolean initialized = false;
	
	private List<DrawableSpec> frames;
	
	private float frameDelay;
	
	private IFrameDrawable drawable;
	
	private IFrameDrawable alternateDrawable;
	
	@Override
	public AnimationBase copy()
	{
		return copyFrame();
	}
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return copyFrame();
	}
	
	public void setFrames(List<DrawableSpec> frames)
	{
		this.frames = frames;
	}
	/**
	 * 为帧动画应用进度信息，仅在首次调用时生效。
	 * 进度用于缩放帧图片，并作为按需加载帧的帧间隔。
	 */
	@Override
	public void applyProgress(float progress)
	{
		if (!initialized)
		{
			frameDelay = progress;
			if (frames != null && !frames.isEmpty())
			{
				for (DrawableSpec frame : frames)
				{
					// PaddingScaleData is tested first, so it takes this branch even if it is also
					// an ImageSourceData; other spec types are not scaled.
					if (frame instanceof PaddingScaleData)
					{
						PaddingScaleData image = (PaddingScaleData) frame;
						image.scaleOnce(progress);
					}
					else if (frame instanceof ImageSourceData)
					{
						ImageSourceData image = (ImageSourceData) frame;
						image.setScale(1.0f, progress);
					}
				}
			}
			initialized = true;
		}
	}
	/**
	 * 为帧动画应用需要的资源。在此根据帧图片的尺寸决定采用哪一种类型的<code>IFrameDrawable</code>。
	 * <p>
	 * {@inheritDoc}
	 */
	@Override
	public void applyResources(Context context, DrawParams resources, boolean attach)
	{
		if (frames != null && !frames.isEmpty())
		{
			DrawableSpec first = frames.get(0);
			Pair<Integer, Integer> size = first.measure(context, resources, false, 1);
			// A null or zero-sized first frame leaves both drawables unset, and createAnimator
			// then returns null.
			if (size != null && size.first != 0 && size.second != 0)
			{
				int screenWidth = PhoneInfoUtils.getAbsScreenWidth(context);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && screenWidth <= 480)
				{
					
					// On a 480-pixel screen the thresholds are 432 wide and (int)(366 * 0.9) = 329
					// high, so a 432x329 first frame qualifies.
					if (size.first >= (int) (screenWidth * 0.9) && size.second >= (int) ((int) (screenWidth * 0.764) * 0.9))
					{
					    // 低版本小屏幕上帧图片过大时，只使用第一张可用的帧
					    FrameSwitchDrawable switchDrawable = new FrameSwitchDrawable();
					    
					    DrawableSpec good = null;
	                    for (DrawableSpec spec : this.frames)
	                    {
	                        AbsDrawable drawable = spec.createDrawable(context, resources, 1, false);
	                        if (drawable != null)
	                        {
	                            switchDrawable.add(drawable);
	                            good = spec;
	                            break;
	                        }
	                    }
	                    // If no spec yields a drawable, nothing is assigned, and the method still
	                    // returns without trying the memory-based path.
	                    if (good != null)
	                    {
	                        if (attach)
	                        {
	                            alternateDrawable = switchDrawable;
	                        }
	                        else
	                        {
	                            drawable = switchDrawable;
	                        }
	                    }
	                    return;
	                }
				}
				// Counts 4 bytes per pixel per frame, so a 200x150 frame counts as 120000 bytes.
				int availCount = fitFrameCount(size.first * size.second * 4);
				IFrameDrawable frameDrawable;
				if (availCount == frames.size())
				{
					FrameSwitchDrawable switchDrawable = new FrameSwitchDrawable();
					for (DrawableSpec node : frames)
					{
						AbsDrawable frame = node.createDrawable(context, resources, 1, false);
						if (frame != null)
						{
							switchDrawable.add(frame);
						}
					}
					frameDrawable = switchDrawable;
				}
				else
				{
					List<AbsDrawable> cache = new ArrayList<AbsDrawable>();
					for (int i = 0; i < availCount; ++i)
					{
						AbsDrawable frame = frames.get(i).createDrawable(context, resources, 1, false);
						if (frame != null)
						{
							cache.add(frame);
						}
					}
					RealTimeLoadFrameDrawable realTimeDrawable = new RealTimeLoadFrameDrawable(context);
					realTimeDrawable.setPreloadFrames(cache);
					List<FrameInfo> onDemands = new ArrayList<FrameInfo>();
					// Starts at 0 and takes this.frameDelay on the first pass, so every on-demand
					// frame gets the interval stored by applyProgress.
					float frameDelay = 0.0f;
					for (DrawableSpec node : frames.subList(availCount, frames.size()))
					{
						if (Float.compare(frameDelay, 0.0f) == 0)
						{
							frameDelay = this.frameDelay;
						}
						// Frames past the preloaded ones must be ImageSourceData, or the cast fails;
						// the name is appended to the png resource path.
						String fileName = resources.getResourcePath(KeyInfo.png, false, 1) + ((ImageSourceData) node).getFileName();
						FrameInfo frame = new FrameInfo(fileName, false, frameDelay);
						onDemands.add(frame);
					}
					realTimeDrawable.setRealTimeLoadFrames(onDemands);
					frameDrawable = realTimeDrawable;
				}
				if (attach)
				{
					alternateDrawable = frameDrawable;
				}
				else
				{
					drawable = frameDrawable;
				}
			}
		}
	}
	
	/**
	 * Returns how many frames fit in memory. When the total need stays under both limits, every
	 * frame fits; otherwise the count is the smaller budget divided by the frame size, never below
	 * 0. For a 256 MiB max heap, 100 MiB used and thirty frames of 4000000 bytes, the need of
	 * 120000000 exceeds the 40% limit of 107374182, and the remaining budget of 142606336 is
	 * larger, so 107374182 / 4000000 gives 26 preloaded frames.
	 */
	private int fitFrameCount(long frameSize)
	{
		int availCount;
		int frameCount = frames.size();
		try
		{
			long needMemory = (long) frameCount * frameSize;
			// 保留20MB内存，且帧占用不超过最大内存的40%
			Runtime runtime = Runtime.getRuntime();
			long usedMemory = runtime.totalMemory() - runtime.freeMemory();
			// Holds Runtime.maxMemory(), the heap ceiling from which both limits are derived.
			long freeMemory = runtime.maxMemory();
			long keepMemory = freeMemory - 20 * 1024 * 1024;
			long allowMemory = (long) (freeMemory * 0.4);
			if (usedMemory + needMemory < keepMemory && needMemory < allowMemory)
			{
				availCount = frames.size();
			}
			else
			{
				long availSize = keepMemory - usedMemory;
				availSize = Math.min(availSize, allowMemory);
				availCount = (int) (availSize / frameSize);
				if (availCount < 0)
				{
					availCount = 0;
				}
			}
		}
		catch (Exception e)
		{
			// Any failure means no frame is preloaded, so all frames load on demand.
			availCount = 0;
		}
		return availCount;
	}
	
	@Override
	public Animator createAnimator(AnimationProvider provider, boolean toggle)
	{
		ObjectAnimator animator = null;
		// toggle picks the drawable that was built with attach set to true.
		IFrameDrawable frameDrawable = toggle ? alternateDrawable : drawable;
		if (frameDrawable != null)
		{
			
			IFrame frame = provider.getFrame();
			if (frame != null)
			{
				// The frame must hold the drawable before the animator starts changing its
				// currentFrame.
				frame.setDrawable(frameDrawable);
				animator = ObjectAnimator.ofInt(provider.getFrame(), "currentFrame", new int[]
					{
							0,
							frames.size() - 1
					});
				animator.setDuration(duration2);
				animator.setStartDelay(getDuration());
				TimeInterpolator interpolator = InterpolatorFactory.createInterpolator(1, null);
				animator.setInterpolator(interpolator);
				animator.setRepeatCount(repeatCount);
				animator.setRepeatMode(ObjectAnimator.RESTART);
			}
		}
		return animator;
	}
	
	public FrameAnimation copyFrame()
	{
		FrameAnimation clone = (FrameAnimation) super.copy();
		if (frames != null)
		{
			// The copy refers to the same frames list and drawables as the original rather than to
			// duplicates.
			clone.frames = frames;
		}
		if (drawable != null)
		{
			clone.drawable = drawable;
		}
		if (alternateDrawable != null)
		{
			clone.alternateDrawable = alternateDrawable;
		}
		return clone;
	}
	
}
