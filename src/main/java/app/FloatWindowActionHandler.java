package app;

/**
 * 广告悬浮窗按钮点击事件处理
 */
class FloatWindowActionHandler implements FloatWindowActionListener{
	final TopFloatAdController owner;
	
	/**
	 * @Title: FloatWindowActionHandler
	 * @Description: 构造函数
	 */
	FloatWindowActionHandler(TopFloatAdController owner) {
		this.owner = owner;
	}
	/***
	* <p>Title: onContentClick</p>
	* @see app.FloatWindowActionListener#onContentClick()
	*/
	@Override
	public void onContentClick() {
		owner.onAdClicked();
	}

	/* (非 Javadoc)
	* <p>Title: onClose</p>
	* @see app.FloatWindowActionListener#onClose()
	*/
	@Override
	public void onClose() {
		owner.onCloseClicked();
	}

	/* (非 Javadoc)
	* <p>Title: onMenuToggle</p>
	* @param isShow
	* @see app.FloatWindowActionListener#onMenuToggle(boolean)
	*/
	@Override
	public void onMenuToggle(boolean isShow) {
		// Drops any pending destroy first, so each toggle restarts the countdown instead of
		// stacking timers.
		owner.handler.removeMessages(BitmapMessageHandler.TYPE_DESTROY);
		int delay = 0;
		if(owner.adItem.getShowDuration() == 0){
			// 未配置时默认 60 秒后关闭
			delay = 60000;
		}else{
			// The duration is in seconds, e.g. 15 gives a 15000 ms delay.
			delay = owner.adItem.getShowDuration() * 1000;
		}
		owner.handler.sendMessageDelayed(owner.handler.obtainMessage(BitmapMessageHandler.TYPE_DESTROY), delay);
	}

	/* (非 Javadoc)
	* <p>Title: onConfirmSetting</p>
	* @see app.FloatWindowActionListener#onConfirmSetting()
	*/
	@Override
	public void onConfirmSetting() {
		owner.disableSuggestion();
		owner.dismissWindow();
	}
}
