/*
 * Turns a decoded frame bitmap into the drawable shown by DynamicFrameDrawable. Level-0 specs
 * become nine-patch drawables, with the stretch area scaled by the owner's scale and a scaled copy
 * of the bitmap. Levels 1 and 5 become bitmap drawables, with the spec's scale type or centre crop
 * and a crop offset from the region centre. After a successful switch it notifies the owner's
 * one-shot loaded listener.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;

import java.util.List;

class FrameBitmapListener implements FrameLoadCallback
{
	final DynamicFrameDrawable owner;
	final List frames;
	final Context context;
	
	FrameBitmapListener(DynamicFrameDrawable owner, List frames, Context context){
		this.owner = owner;
		this.frames = frames;
		this.context = context;
	}
	
	@Override
	public void onFrameLoaded(int frameIndex, Bitmap bitmap) {
		// Drops null bitmaps and indices with no frame item.
		if(bitmap==null|| frames == null || frames.size() <=0 || frameIndex >= frames.size() || frames.get(frameIndex) == null){
			return;
		}
		DrawableSpec spec = ((FrameItem)frames.get(frameIndex)).getImage();
		if(spec == null){
			return;
		}
		switch(spec.getLevel()){
		case 0:
			if(spec!=null && (spec instanceof PaddingScaleData)){
				PaddingScaleData imageSpec = (PaddingScaleData)spec;
				if(imageSpec != null){
					// Scales the stretch area by the same factor as the bitmap copy below.
					imageSpec.scaleStretchRect(owner.scale);
					// Keeps the scaled copy made for the previous frame until the new drawable replaces it.
					Bitmap previousBitmap = owner.bitmap;
					owner.bitmap = null;
					if(bitmap!=null && (Float.floatToRawIntBits(owner.scale) != 1)){
						owner.bitmap = BitmapUtils.scaleBitmap(bitmap, owner.scale, false);
					}
					owner.currentDrawable = imageSpec.createNinePatchDrawable(context, owner.bitmap);
					if(previousBitmap != null){
						previousBitmap.recycle();
					}
					owner.invalidateSelf();
				}
			}
			break;
		case 1:
		case 5:
			BitmapDrawable drawable = BitmapUtils.createBitmapDrawable(context,bitmap);
			if(drawable != null){
				MyBitmapDrawable mBitmapDrawable = new MyBitmapDrawable(drawable, 1.0f);
				if(spec!=null && (spec instanceof ImageSourceData)){
					ImageSourceData imageSpec = (ImageSourceData)spec;
					if(imageSpec != null){
						// Level 5 always centre-crops; level 1 uses the scale type from its spec.
						if(spec.getLevel()==5){
							mBitmapDrawable.setScaleType(ImageView.ScaleType.CENTER_CROP);
						} else {
							mBitmapDrawable.setScaleType(imageSpec.getScaleType());
						}
						Rect region = imageSpec.getRegion();
						if(region != null){
							// Centres the crop on the region's midpoint.
							mBitmapDrawable.setCropOffset(region.centerX(), region.centerY());
						}
						owner.currentDrawable = mBitmapDrawable;
						// These levels draw the loaded bitmap directly, so a scaled copy left from
						// a level-0 frame is released.
						if(owner.bitmap!=null){
							owner.bitmap.recycle();
							owner.bitmap = null;
						}
						owner.invalidateSelf();
					}
				}
			}else{
				// When no bitmap drawable can be made, the frame is not switched and the listener
				// is not notified.
				return;
			}
			break;
		}
		if(owner.loadedListener != null){
			// Reports the new drawable's bitmap once, then clears the listener.
			owner.loadedListener.onBitmapLoaded(owner.currentDrawable != null ? owner.currentDrawable.getBitmap() : null);
			owner.loadedListener = null;
		}
	}

}
