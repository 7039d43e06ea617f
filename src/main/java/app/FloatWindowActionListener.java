package app;

/**
 * 广告悬浮窗按钮点击事件
 */

public interface FloatWindowActionListener {
	/**
	 * 整个广告悬浮窗点击
	 */
	public void onContentClick();
	/**
	 * 关闭按钮点击
	 */
	public void onClose();
	/**
	 * 设置按钮点击
	 * @param isShow 设置按钮是否已经打开
	 */
	public void onMenuToggle(boolean isShow);
	/**
	 * 设置按钮点击后，点击不在显示按钮
	 */
	public void onConfirmSetting();
}
