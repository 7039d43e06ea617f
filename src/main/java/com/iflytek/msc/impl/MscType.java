package com.iflytek.msc.impl;

/**
 * Reordering these constants changes their ordinal() values.
 */
public enum MscType {
	/**未知*/
	unknown,
	/**短信*/
	sms,
	/**联系人*/
	contact,
	/**URL*/
	url,
	/**关键字*/
	keyword,
	whisper,
	graydouble,
	/**其它*/
	other,
}//end enum
