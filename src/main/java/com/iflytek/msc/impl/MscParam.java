/*
 * Holds the settings for one recognition request: the recognition parameter string, sample rate,
 * two timeouts, the new-user flag, the result-modification setting, the recognition type and the
 * user text. The three argument constructors each fill a different subset of these fields and the
 * setters fill the rest. sessTimeout is set only through its setter, and any field a constructor
 * skips keeps its Java default (0, false or null).
 */
package com.iflytek.msc.impl;

public class MscParam {
	
	/**
	 * 识别参数
	 */
	private String asrParam;
	/**
	 * 采样率
	 */
	private int sampleRate;
	/**
	 * 超时时间
	 */
	private int sessTimeout;
	/**
	 * 结束符超时时间
	 */
	private int laftTimeout;
	/**
	 * 是否是新用户
	 */
	private boolean isNewUser;
	/**
	 * 对结果是否修改
	 */
	private String modifyResult;
	
	/**
	 * 识别的类型
	 */
	private String cmd;
	
	/**
	 * 是否需要替代用户语音输入 
	 */
	private String userText;
	
	/**
	 * 
	 * @param asrParam			识别参数
	 * @param sampleRate		采样率
	 * @param laftTimeout		超时时间
	 * @param isNewUser			是否是新用户
	 * @param modifyResult		是否对结果进行修改
	 */
	public MscParam(String asrParam, int sampleRate, int laftTimeout,
			boolean isNewUser, String modifyResult) {
		super();
		this.asrParam = asrParam;
		this.sampleRate = sampleRate;
		this.laftTimeout = laftTimeout;
		this.isNewUser = isNewUser;
		this.modifyResult = modifyResult;
	}

	/**
	 * Unlike the five-argument form, this leaves laftTimeout at 0 and cmd and userText null.
	 */
	public MscParam(String asrParam, int sampleRate, boolean isNewUser,
			String modifyResult) {
		super();
		this.asrParam = asrParam;
		this.sampleRate = sampleRate;
		this.isNewUser = isNewUser;
		this.modifyResult = modifyResult;
	}

	/**
	 * Only constructor that sets cmd and userText; laftTimeout stays 0 here.
	 */
	public MscParam(String asrParam, int sampleRate, boolean isNewUser,
			String modifyResult,String cmd,String userText) {
		super();
		this.asrParam = asrParam;
		this.sampleRate = sampleRate;
		this.isNewUser = isNewUser;
		this.modifyResult = modifyResult;
		this.cmd = cmd;
		this.userText = userText;	
	}
	/**
	 * Every field keeps its default until a setter is called.
	 */
	public MscParam() {
		super();
	}

	public String getAsrParam() {
		return asrParam;
	}
	public void setAsrParam(String asrParam) {
		this.asrParam = asrParam;
	}
	public int getSampleRate() {
		return sampleRate;
	}
	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}
	public int getSessTimeout() {
		return sessTimeout;
	}
	public void setSessTimeout(int sessTimeout) {
		this.sessTimeout = sessTimeout;
	}
	public int getLaftTimeout() {
		return laftTimeout;
	}
	public void setLaftTimeout(int laftTimeout) {
		this.laftTimeout = laftTimeout;
	}
	/**
	 * The accessors follow the bean convention for a boolean named isNewUser, so the getter is
	 * isNewUser and the setter is setNewUser.
	 */
	public boolean isNewUser() {
		return isNewUser;
	}
	public void setNewUser(boolean isNewUser) {
		this.isNewUser = isNewUser;
	}
	public String getModifyResult() {
		return modifyResult;
	}
	public void setModifyResult(String modifyResult) {
		this.modifyResult = modifyResult;
	}
	public String getCmd() {
		return cmd;
	}
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
	public String getUserText() {
		return userText;
	}
	public void setUserText(String userText) {
		this.userText = userText;
	}
	
	
}
