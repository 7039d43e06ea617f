package app;

import android.os.RemoteCallbackList;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.IEmojiOperationListener;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.IEmojiPictureOperationListener;
import com.iflytek.inputmethod.depend.main.services.IBinderEmoji;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Remote emoji interface. Callbacks are kept on the activator and work is delegated to
 * the emoji store (EmojiDataManager).
 */
public class EmojiBinder implements IBinderEmoji {

	final BundleActivatorImpl activator ;
	
	public EmojiBinder(BundleActivatorImpl a) {
		activator = a;
	}

	/**
	 * 表情相关操作的回调
	 */
	@Override
	public void regesterEmojiOperationCallback(
			IEmojiOperationListener paramIEmojiOperationListener) {
		// The emoji callback list is created on the first registration. Null listeners are
		// ignored.
		if (paramIEmojiOperationListener != null) {
			if (BundleActivatorImpl.getEmojiCallbacks(activator) == null)
				BundleActivatorImpl
						.setEmojiCallbacks(activator, new RemoteCallbackList<IEmojiOperationListener>());
			BundleActivatorImpl.getEmojiCallbacks(activator).register(paramIEmojiOperationListener);
		}
	}

	@Override
	public void unregesterEmojiOperationCallback(IEmojiOperationListener paramIEmojiOperationListener)
	{
		if (paramIEmojiOperationListener != null && BundleActivatorImpl.getEmojiCallbacks(activator) != null && paramIEmojiOperationListener != null)
		{
			BundleActivatorImpl.getEmojiCallbacks(activator).unregister(paramIEmojiOperationListener);
		}	
	}
	

	/**
	 * 表情大图相关操作的回调
	 */
	@Override
	public void regesterEmojiPictureOperationCallback(
			IEmojiPictureOperationListener paramIEmojiPictureOperationListener) {
		// Unlike emoji callbacks, picture callbacks are registered only if the list already
		// exists. Otherwise the listener is dropped.
		if (paramIEmojiPictureOperationListener != null && BundleActivatorImpl.getEmojiPictureCallbacks(activator) != null && paramIEmojiPictureOperationListener != null)
		{
			BundleActivatorImpl.getEmojiPictureCallbacks(activator).register(paramIEmojiPictureOperationListener);
		}	
	}

	@Override
	public void unregesterEmojiPictureOperationCallback(
			IEmojiPictureOperationListener paramIEmojiPictureOperationListener) {
		if (BundleActivatorImpl.getEmojiPictureCallbacks(activator) != null)
		{
			BundleActivatorImpl.getEmojiPictureCallbacks(activator).unregister(paramIEmojiPictureOperationListener);
		}	
	}

	/**
	 * 加载本地表情包
	 */
	@Override
	public void loadEmojiPicture() {
		// One EmojiPictureCallback is created on first use and reused for every later load.
		if (BundleActivatorImpl.getEmojiPictureObserver(activator) == null)
			BundleActivatorImpl.setEmojiPictureObserver(activator, new EmojiPictureCallback(activator));
		
		EmojiDataManager localCandidateConfig = BundleActivatorImpl
				.getServiceManager(activator).getSkinResourceData();
		// Loading does nothing when there is no emoji store.
		if (localCandidateConfig != null)
			localCandidateConfig.loadExpPictures(BundleActivatorImpl.getEmojiPictureObserver(activator));
	}

	/**
	 * 卸载表情包
	 * 
	 * @param paramList
	 *            需要卸载的列表
	 */
	@Override
	public void uninstallEmojiPictureByList(List<ExpPictureData> paramList) {
		BundleActivatorImpl
				.getServiceManager(activator).getSkinResourceData()
				.removeExpPictures(paramList);
	}

	/**
	 * 卸载表情
	 */
	@Override
	public void uninstallEmojiByList(List<EmojiConfigItem> paramList) {
		BundleActivatorImpl.getServiceManager(activator).getSkinResourceData()
				.uninstallEmojis(paramList);
	}

	/**
	 * 安装表情包
	 */
	@Override
	public void installExpPicture(String paramString1, String paramString2,
			DownloadExtraBundle paramDownloadExtraBundle) {
		// The third argument is fixed at false and the final callback at null, so installation
		// reports nothing back through this call.
		BundleActivatorImpl.getServiceManager(activator).getSkinResourceData()
				.installEmojiPack(paramString1, paramString2, false,
						paramDownloadExtraBundle, null);
	}

	/**
	 * 判断当前表情包是否安装
	 */
	@Override
	public boolean isEmojiInstall(String paramString) {
		return BundleActivatorImpl
		.getServiceManager(activator).getSkinResourceData().isEmojiInstalled( paramString);
	}


	/**
	 * 加载本地表情
	 */
	@Override
	public void loadEmoji() {
		// One EmojiCallback is created on first use and reused for every later load.
		if (BundleActivatorImpl.getEmojiObserver(activator) == null)
			BundleActivatorImpl.setEmojiObserver(activator, new EmojiCallback(activator));		
		EmojiDataManager localCandidateConfig = BundleActivatorImpl
				.getServiceManager(activator).getSkinResourceData();
		if (localCandidateConfig != null)
			localCandidateConfig.downloadEmoji(null, BundleActivatorImpl.getEmojiObserver(activator), 2, false);
	}

	@Override
	public boolean syncInstallEmoji(String paramString) {
		return BundleActivatorImpl.getServiceManager(activator).getSkinResourceData()
				.syncInstallEmoji(paramString);
	}

	/**
	 * 更新emoji
	 * 
	 * @param paramList
	 *            EmojiConfigItem的列表
	 */
	@Override
	public void updateEmoji(List<EmojiConfigItem> paramList) {
		// The list is cast to ArrayList, so a caller passing any other List implementation gets a
		// ClassCastException.
		BundleActivatorImpl
				.getServiceManager(activator).getSkinResourceData().setEmojiConfigs(
						(ArrayList) paramList);
	}

	/**
	 * 卸载表情
	 */
	@Override
	public void uninstallEmoji(String paramString) {
		BundleActivatorImpl
				.getServiceManager(activator).getSkinResourceData()
				.deleteEmoji(paramString);
	}

}
