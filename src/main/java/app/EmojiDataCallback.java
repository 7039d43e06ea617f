/*
 * Wraps a caller's emoji-group callback so that, when debug logging is on, the end of an emoji
 * data fetch is logged with the id and package name captured at request time; the result is then
 * passed on unchanged.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.datacollect.logutil.RebuildLog;

/**
 * EmojiData请求回调接口
 */

class EmojiDataCallback implements ResultCallback7<EmojiGroup>
{
	EmojiDataCallback(EmojiDataProvider manager, String id, String tag, ResultCallback7<EmojiGroup> callback)
	{
		this.outer = manager;
		this.emojiId = id;
		this.packageName = tag;
		this.callback = callback;
	}
	
	final EmojiDataProvider outer;
	final String emojiId;
	final String packageName;
	final ResultCallback7<EmojiGroup> callback;
    
	@Override
	public void onResult(String tag, boolean shouldSync, EmojiGroup item)
	{
		if(Logging.isDebugLogging())
			RebuildLog.d("DefaultInputDataManager", "EMOJI_DataGet_End", System.nanoTime(), "mCurrentEmojiid|packagename: " + emojiId + " " + packageName);
		
        // The tag forwarded here is the one delivered with the result, not the stored packageName.
        this.callback.onResult(tag, shouldSync, item);
	}
}
