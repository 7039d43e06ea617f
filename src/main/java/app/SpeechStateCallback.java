package app;

/**
 * Receives a recognition session's mode, lifecycle changes, text updates and errors. Each
 * implementer must supply every method.
 */
public interface SpeechStateCallback {

	/**
	 * 开启语音识别，建立回调，设置识别语言
	 */
	void setMode(int type);

	/**
	 * 语音识别的回调
	 */
	void onStart();

	/**
	 * 通知语音识别停止
	 */
	void onStop();

	/**
	 * 通知取消语音识别
	 */
	void onCancel();

	/**
	 * 释放语音识别的回调
	 */
	void clear();

	/**
	 * 语音识别是否正在进行
	 */
	boolean isRunning();

	/**
	 * 暂停语音识别
	 */
	void onPause();

	/**
	 * 语音识别恢复
	 */
	void onResume();
    
    /**
     * 设置语音识别是否处于活动状态
     *@param status
     */
    void setBusy(boolean status);

	/**
	 * 判断联网 true是联网
	 */
	boolean isOnline();

	/**
	 * 是否支持键盘提供的当前语言类型 true为支持
	 */
	boolean isSupported(int type);
    
    /**
     * 更新识别文本
     * 
     * @param buffer
     * @param raw
     * @param status
     */
    void updateText(String buffer , String raw, int status);
    
    /**
     * 显示识别出来的文本
     * 
     * @param text
     */
    void showResult(String text, int status, boolean isLast);
    
    /**
     * 报出语音错误，弹出相应的错误提示
     * 
     * @param errorType
     */
    void reportError(int iError, String errorFrom, String errorMsg, byte errorType);
}
