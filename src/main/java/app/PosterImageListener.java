package app;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;

/**
 * Applies a loaded poster only while the window is shown and the URL matches posterUrl, so a late
 * result for an earlier poster is dropped.
 */
class PosterImageListener implements OnImageLoadResultListener {
	
	final PosterPopupWindow owner;
	
	/**
	 * @Title: PosterImageListener
	 * @Description: 构造函数
	 */
	PosterImageListener(PosterPopupWindow owner) {
		this.owner = owner;
	}

	/***
	* <p>Title: onFinish</p>
	* @param imgUrl
	* @param bitmap
	* @see com.iflytek.inputmethod.common.image.OnImageLoadResultListener#onFinish(java.lang.String, android.graphics.Bitmap)
	*/
	@Override
	public void onFinish(String imgUrl, Bitmap bitmap) {
		if (owner.shown && bitmap != null && imgUrl != null 
				&& owner.posterImg != null) {
			if (TextUtils.equals(imgUrl, owner.posterUrl)) {
				// FIT_XY stretches the image to the view bounds and ignores its aspect ratio.
				owner.posterImg.setScaleType(ImageView.ScaleType.FIT_XY);
				owner.posterImg.setImageBitmap(bitmap);
				owner.posterImg.invalidate();
			}
		}
	}

	/***
	* <p>Title: onError</p>
	* @param url
	* @param resultCode
	* @see com.iflytek.inputmethod.common.image.OnImageLoadResultListener#onError(java.lang.String, int)
	*/
	@Override
	public void onError(String url, int resultCode) {
	}

}
