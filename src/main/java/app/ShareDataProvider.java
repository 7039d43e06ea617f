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
	 * Every call delegates to the share data source, which is fetched from the input engine each
	 * time; this class holds no share state itself.
	 */
	final InputDataManager host;
	
	ShareDataProvider(InputDataManager host)
	{
		this.host = host;
	}

	@Override
	public void commitText(String text)
	{
		this.host.inputEngine.getShareDataSource().commitText(text);
	}

	@Override
	public void setShareUri(Uri uri)
	{
		this.host.inputEngine.getShareDataSource().setShareUri(uri);
	}

	@Override
	public void setShareAppInfos(ShareAppInfos infos)
	{
		this.host.inputEngine.getShareDataSource().setShareAppInfos(infos);
	}

	@Override
	public void setShareMode(int mode)
	{
		this.host.inputEngine.getShareDataSource().setShareMode(mode);
	}

	@Override
	public void setShareStatus(int status)
	{
		this.host.inputEngine.getShareDataSource().setShareStatus(status);
	}

	@Override
	public boolean isShareEnabled()
	{
        // Sharing is enabled only in portrait with input display style 0. It is disabled when mode
        // state 8 is 0 and mode state 16 is 4 at the same time; either condition alone still
        // allows it.
        int stateLow = this.host.modeManager.getModeState(8);
        int stateHigh = this.host.modeManager.getModeState(16);
        int inputDisplayStyle = Settings.getInputDisplayStyle();
        boolean isLand = this.host.modeManager.isLandscape();
        return (stateLow != 0 || stateHigh != 4) && inputDisplayStyle == 0 && !isLand;
	}

	@Override
	public void requestShare(OnlineEmoticonRecord emoticon, ResultCallback8<Boolean> onFinishListener)
	{
        this.host.inputEngine.getShareDataSource().requestShare(emoticon, onFinishListener);
	}

	@Override
	public boolean isShareAvailable()
	{
		return this.host.inputEngine.getShareDataSource().isShareAvailable();
	}

	@Override
	public String getShareText()
	{
		return this.host.inputEngine.getShareDataSource().getShareText();
	}

	@Override
	public Uri getShareUri()
	{
		return this.host.inputEngine.getShareDataSource().getShareUri();
	}

	@Override
	public ShareAppInfos getShareAppInfos()
	{
		return this.host.inputEngine.getShareDataSource().getShareAppInfos();
	}

	@Override
	public int getShareMode()
	{
		return this.host.inputEngine.getShareDataSource().getShareMode();
	}

	@Override
	public int getShareStatus()
	{
		return this.host.inputEngine.getShareDataSource().getShareStatus();
	}

	@Override
	public void loadShareApps(OnFinishListener<ArrayList<ShareAppItem>> l, boolean isSilence)
	{
		this.host.inputEngine.getShareDataSource().loadShareApps(l, isSilence);
	}

	@Override
	public void queryShare(String url, ResultCallback8<Boolean> callback)
	{
		this.host.inputEngine.getShareDataSource().queryShare(url, callback);
	}

	@Override
	public void setShareCount(String packageName, int count)
	{
		this.host.inputEngine.getShareDataSource().setShareCount(packageName, count);
	}
}
