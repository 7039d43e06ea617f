package app;

import android.graphics.Point;

/**
 * 帧项类
 *
 */
public class FrameItem {
	/**
	 * Passed together with fromAssets to BitmapUtils.createBitmap when the frame is decoded.
	 */
	public String path;
	public boolean fromAssets;
	/**
	 * Its level decides how FrameBitmapListener wraps the decoded bitmap; a null spec means the
	 * frame is skipped.
	 */
	public DrawableSpec image;
	public Point center;

	/**
	 * 构造函数
	 *
	 * @param path       路径
	 * @param fromAssets 是否assets类型
	 */
	public FrameItem(String path, boolean fromAssets) {
		this.path = path;
		this.fromAssets = fromAssets;
	}

	/**
	 * 获取路径
	 */
	public String getPath() {
		return path;
	}


	/**
	 * 获取是否assets类型
	 */
	public boolean isFromAssets() {
		return fromAssets;
	}

	/**
	 * 设置背景图片规格
	 *
	 * @param frameImage
	 */
	public void setImage(DrawableSpec frameImage) {
		this.image = frameImage;
	}

	/**
	 * 获取背景图片规格
	 */
	public DrawableSpec getImage() {
		return image;
	}

	/**
	 * 设置中心点
	 *
	 * @param center
	 */
	public void setCenter(Point center) {
		this.center = center;
	}

}
