package app;

import com.iflytek.inputmethod.speech.api.interfaces.IVipSpeechConfig;

/**
 *VIP 语音接口
 *
 */
public interface VipSpeechController {

	/**
	 * 初始化控制器
	 */
	void open();

	/**
	 * 释放控制器资源
	 */
	void release();

	/**
	 * 暂停识别
	 */
    void pause();
    
    /**
     * 停止并且不返回结果识别
     */
    void cancel();

    /**
     * 恢复识别
     */
    void resume();

    /**
     * 结束识别
     */
    void finish();
    

    /**
     * 当前是否处于录音状态
     * 
     * @return boolean true为正处于录音状态
     */
    boolean isActive();

	/**
	 * 启动识别   传入识别类型
     * @param type 识别类型 
	 */
    void startWithMode(int type);
    
    
    /**
     * 以默认识别类型启动识别
     */
    void start();

	/**
	 * 停止识别
	 */
	void stop();

	/**
	 * 识别当前相关设置、状态恢复到初始化状态
	 */
	void reset();

	/**
	 * 准备识别
	 */
	void prepare();

    /**
     * The interface fixes no order for these flag setters relative to start, pause and stop.
     */
    void setRecording(boolean isRec);

    boolean isAvailable();
    
    void setRecordingMode(boolean isRec, int type);
    					 
    void setMuted(boolean flag);
    
    boolean isPlaying();
    
    boolean isConnected();
    
    boolean isSpeechDoutuEnabled();
    /**
     * Sets whether the speech panel shows the waiting state.
     */
    void setBusy(boolean busy);
            
    boolean isReady();

	/**
	 * 控制器当前的状态
	 */
	int getState();
    
    /**
     * The interface sets no range for the volume value.
     */
    int getVolume();
    
    IVipSpeechConfig getConfig();
    
    /**
     * 通知回调类Event的信息
     * 
     */
    void notifyEvent(int eventType, Object arg);
}
