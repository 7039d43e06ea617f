/*
 * Implements the emoji manager by forwarding each call to the emoji data source held by the host's
 * input engine, which is looked up again on every call instead of being kept in a field. Item
 * loads are bracketed by debug log entries: the start entry is written here, and the end entry is
 * written in EmojiDataCallback, which wraps the caller's callback. The current orientation from
 * the host's mode manager travels with each fetch.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.datacollect.logutil.RebuildLog;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem.EmojiSupportItem;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener;

import java.util.List;

/**
 * emoij数据管理器
 */
class EmojiDataProvider implements EmojiManager
{
	final InputDataManager host;
	
	EmojiDataProvider(InputDataManager host)
	{
		this.host = host;
	}

	@Override
	public void load(String id, OnEmojiOperationListener l, boolean showFeedback)
	{
		EmojiSourceProxy handler = host.inputEngine.getEmojiDataSource();
		// showFeedback true is passed on as 0 and false as 1, and the last argument is always
		// true.
		handler.loadEmojiItem(id, l, showFeedback ? 0 : 1, true);
	}

	@Override
	public void setOperationListener(OnEmojiOperationListener listener)
	{
		EmojiSourceProxy handler = host.inputEngine.getEmojiDataSource();
		handler.registerListener(listener);
	}

	@Override
	public void setConfig(EmojiConfigItem item)
	{
		EmojiSourceProxy handler = host.inputEngine.getEmojiDataSource();
		handler.saveConfig(item);
	}

	@Override
	public void loadItem(String id, String tag, boolean shouldSync, ResultCallback7<EmojiGroup> callback)
	{
		if(Logging.isDebugLogging())
			RebuildLog.d("DefaultInputDataManager", "EMOJI_DataGet_Start", System.nanoTime(), "mCurrentEmojiid|packagename: " + id + " " + tag);

		EmojiSourceProxy handler = host.inputEngine.getEmojiDataSource();
		// Orientation is sampled when the request is made, and the wrapper keeps the id and tag so
		// the end log can name the same request.
		handler.fetchEmojiData(id, tag, shouldSync, host.modeManager.isLandscape(), new EmojiDataCallback(this, id, tag, callback));
	}

	@Override
	public void addListener(StringCallback callback)
	{
		EmojiSourceProxy handler = host.inputEngine.getEmojiDataSource();
		handler.setCallback(callback);
	}

	@Override
	public void update(boolean synced, String path, EmojiSupportInfo data, List<EmojiSupportItem> usedTags, int margins)
	{
		EmojiSourceProxy handler = host.inputEngine.getEmojiDataSource();
		handler.updateSupport(synced, path, data, usedTags, margins);
	}
}
