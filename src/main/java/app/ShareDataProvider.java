/*
 * Backs the share controller with the engine's emoticon data source. Setters and getters for the
 * shared text, image URI, app infos, mode and type pass straight through, as do app loading, app
 * checks, record saving and committed-emoticon updates. Only isEnabled works anything out locally,
 * combining two mode states, the display-style setting and the orientation.
 */
package app;

import android.net.Uri;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.share.ShareAppInfos;

import java.util.ArrayList;

/**
 * 分享数据管理器
 */
class ShareDataProvider implements ShareController
{
	/**
	 * Every call delegates to the emoticon data source (HotwordDict), which is fetched from the
	 * input engine each time; this class holds no share state itself.
	 */
	final InputDataManager host;
	
	ShareDataProvider(InputDataManager host)
	{
		this.host = host;
	}

	@Override
	public void setContent(String text)
	{
		this.host.inputEngine.getEmoticonDataSource().setKey(text);
	}

	@Override
	public void setImageUri(Uri uri)
	{
		this.host.inputEngine.getEmoticonDataSource().setUri(uri);
	}

	@Override
	public void setAppInfos(ShareAppInfos infos)
	{
		this.host.inputEngine.getEmoticonDataSource().setShareInfo(infos);
	}

	@Override
	public void setMode(int mode)
	{
		// The mode is stored through setLimit and read back by getMode through getLimit.
		this.host.inputEngine.getEmoticonDataSource().setLimit(mode);
	}

	@Override
	public void setType(int status)
	{
		this.host.inputEngine.getEmoticonDataSource().setSortType(status);
	}

	@Override
	public boolean isEnabled()
	{
        // Mode states are read for keys 8 and 16. Sharing is off only when key 8 is 0 and key 16
        // is 4 together, and it also needs display style 0 and portrait. For example, states 0 and
        // 4 give false, while 0 and 3 give true if the other two conditions hold.
        int stateLow = this.host.modeManager.getModeState(8);
        int stateHigh = this.host.modeManager.getModeState(16);
        int inputDisplayStyle = Settings.getInputDisplayStyle();
        boolean isLand = this.host.modeManager.isLandscape();
        // Each of the three conditions must hold, so landscape alone is enough to disable sharing.
        return (stateLow != 0 || stateHigh != 4) && inputDisplayStyle == 0 && !isLand;
	}

	@Override
	public void saveStatus(OnlineEmoticonRecord emoticon, FinishListener<Boolean> onFinishListener)
	{
        this.host.inputEngine.getEmoticonDataSource().saveRecord(emoticon, onFinishListener);
	}

	@Override
	public boolean isShowing()
	{
		return this.host.inputEngine.getEmoticonDataSource().isReady();
	}

	@Override
	public String getContent()
	{
		return this.host.inputEngine.getEmoticonDataSource().getKey();
	}

	@Override
	public Uri getImageUri()
	{
		return this.host.inputEngine.getEmoticonDataSource().getUri();
	}

	@Override
	public ShareAppInfos getAppInfos()
	{
		return this.host.inputEngine.getEmoticonDataSource().getShareInfo();
	}

	@Override
	public int getMode()
	{
		return this.host.inputEngine.getEmoticonDataSource().getLimit();
	}

	@Override
	public int getType()
	{
		return this.host.inputEngine.getEmoticonDataSource().getSize();
	}

	@Override
	public void loadApps(OnFinishListener<ArrayList<ShareAppItem>> l, boolean isSilence)
	{
		// isSilence is passed through unchanged to the data source's app loading.
		this.host.inputEngine.getEmoticonDataSource().loadShareApps(l, isSilence);
	}

	@Override
	public void checkApp(String url, FinishListener<Boolean> callback)
	{
		this.host.inputEngine.getEmoticonDataSource().checkItem(url, callback);
	}

	@Override
	public void setContentWithType(String packageName, int count)
	{
		this.host.inputEngine.getEmoticonDataSource().setItemType(packageName, count);
	}

	@Override
	public void onEmoticonCommitted(String content, int type)
	{
		// The third argument to updateItemType is always null here.
		this.host.inputEngine.getEmoticonDataSource().updateItemType(content, type, null);
	}
}
