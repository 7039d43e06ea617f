/*
 * Loads frame bitmaps in the background behind an LRU cache. loadFrame moves the shown bitmap into
 * the cache, serves a cache hit at once, or else starts a single FrameLoadTask on AsyncExecutor.
 * The task decodes the frame and posts it to FrameLoadHandler on the main looper, which delivers
 * it or caches it and loads the latest index again. On HONEYCOMB and later, a bitmap evicted from
 * the cache is kept and reused as inBitmap for the next decode. The fields loading, currentIndex,
 * currentBitmap, fromCache, cache, handler and frameCallback are package-private and shared with
 * the handler and task.
 */
package app;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.lrubmcache.LruBitmapCache;
import com.iflytek.inputmethod.common.lrubmcache.LruBitmapCache.OnBitmapCacheListener;
import com.iflytek.inputmethod.common.lrubmcache.LruBitmapCacheImpl;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.List;

/**
 * 动态帧图片加载类
 */

public class DynamicFrameImageLoader implements OnBitmapCacheListener {

	/**
	 * Guards recycledBitmap, which the cache eviction callback writes and reuseBitmap reads on the
	 * decoding thread.
	 */
	private static final byte[] LOCK = new byte[0];
	private Context context;
	private int frameWidth;
	private int frameHeight;
	private List<FrameItem> frames;

	Handler handler;
	LruBitmapCache<Integer> cache;
	private BitmapFactory.Options decodeOptions;

	/**
	 * Holds at most one evicted bitmap for reuse.
	 */
	private Bitmap recycledBitmap;
	/**
	 * True while a decode is running; requests made meanwhile only update currentIndex, and the
	 * handler loads that index once the decode ends.
	 */
	boolean loading;
	int currentIndex;
	Bitmap currentBitmap;
	boolean fromCache;
	FrameLoadCallback frameCallback;

	/**
	 * 构造函数
	 * @param frames  帧列表
	 * @param frameWidth    帧显示宽度
	 * @param frameHeight   帧显示高度
	 * @param frameCount    帧缓存的数量
	 * @param cacheTime     帧缓存的时间
	 */
	public DynamicFrameImageLoader(Context context, List<FrameItem> frames,
								   int frameWidth, int frameHeight, int frameCount, long cacheTime) {
		super();
		currentIndex = -1;
		// Results are handled on the main thread, where loadFrame and the frame callback also run.
		handler = new FrameLoadHandler(this,Looper.getMainLooper());
		this.context = context;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		this.frames = frames;
		// CarouselManager passes a frame count of 1, so a single frame is kept besides the one
		// showing.
		cache = new LruBitmapCacheImpl<Integer>(frameCount, cacheTime);
		cache.setOnBitmapCacheListener(this);
	}

	@Override
	public void onBitmapRecycle(Bitmap bitmap) {
		synchronized (LOCK) {
			// A newer eviction replaces the kept bitmap, so the older one is recycled.
			if (recycledBitmap != null) {
				recycledBitmap.recycle();
				recycledBitmap = null;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				recycledBitmap = bitmap;
			} else {
				// Below HONEYCOMB there is no reuse, so an evicted bitmap is recycled at once
				// unless it is the one being shown.
				if (bitmap != currentBitmap) {
					bitmap.recycle();
				}
			}
		}
	}

	/**
	 * 加载指定序号的帧
	 * @param frameIndex 帧的自定义序号
	 */
	public void loadFrame(int frameIndex) {
		// Out-of-range indices, such as the -1 left after a pause, are ignored.
		if (frameIndex < 0 || frameIndex >= frames.size()) {
			return;
		}
		// The shown bitmap goes into the cache before switching, so going back to it is a cache
		// hit.
		if (currentBitmap != null) {
			cache.push(currentIndex, currentBitmap);
		}
		currentIndex = frameIndex;
		currentBitmap = null;

		fromCache = false;
		Bitmap valueObj = cache.pull(frameIndex);
		if(valueObj != null){
			if (Logging.isDebugLogging()) {
				Logging.i("DynamicFrameImageLoader", "load in cache :" + frameIndex);
			}
			// Tells the handler the current frame was already delivered, so a late result for
			// another frame is still delivered only when this is false.
			fromCache = true;
			currentBitmap = valueObj;
			if (frameCallback != null) {
				frameCallback.onFrameLoaded(currentIndex,currentBitmap);
			}
		} else {
			// 如果当前没在加载，则异步加载
			if (!loading) {
				// Set before submitting; FrameLoadHandler clears it when the result arrives.
				loading = true;
				FrameItem item = frames.get(frameIndex);
				AsyncExecutor.execute(new FrameLoadTask(this,frameIndex,item));
			}
		}
	}

	/**
	 * 设置帧加载回调
	 * @param callback
	 */
	public void setFrameCallback(FrameLoadCallback callback) {
		this.frameCallback = callback;
	}

	Bitmap decodeFrame(FrameItem item) {
		Bitmap bitmap = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			BitmapFactory.Options options = getDecodeOptions(item);
			if (options != null) {
				// Decodes into the evicted bitmap or a new blank one of the decoded size.
				options.inBitmap = reuseBitmap(options);
				bitmap = decodeBitmap(item, options);
			}
		} else {
			bitmap = decodeBitmap(item, null);
		}

		return bitmap;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private BitmapFactory.Options getDecodeOptions(FrameItem item){
		BitmapFactory.Options ops = decodeOptions;
		// Once bounds are known, the options are reused for later frames, so their inBitmap size
		// comes from the first frame decoded.
		if (ops == null || ops.outWidth <= 0 || ops.outHeight <= 0 || ops.inPreferredConfig == null) {
			ops = new BitmapFactory.Options();
			// A bounds-only decode fills outWidth and outHeight without allocating pixels.
			ops.inJustDecodeBounds = true;
			decodeBitmap(item, ops);
			ops.inSampleSize = 1;
			// Mutable output is needed so the decoded bitmap can later serve as inBitmap.
			ops.inMutable = true;
			ops.inJustDecodeBounds = false;
			if(ops.inPreferredConfig==null){
				ops.inPreferredConfig = Bitmap.Config.ARGB_8888;
			}
			decodeOptions = ops;
		}
		return ops;
	}

	private Bitmap reuseBitmap(BitmapFactory.Options ops){
		synchronized (LOCK) {
			Bitmap bitmap = recycledBitmap;
			// Prefers the evicted bitmap; otherwise allocates one of the decoded size. It returns
			// null when the size is unknown, so the decoder allocates its own bitmap.
			if (recycledBitmap != null) {
				recycledBitmap = null;
			} else if (ops.outWidth > 0 && ops.outHeight > 0) {
				bitmap = Bitmap.createBitmap(ops.outWidth, ops.outHeight, ops.inPreferredConfig);
			}
			return bitmap;
		}
	}

	private Bitmap decodeBitmap(FrameItem item, BitmapFactory.Options options){
		return BitmapUtils.createBitmap(context, item.getPath(), item.isFromAssets(), options, true);
	}
}
