/*
 * Handles remote emoji and emoji picture requests by forwarding them to the EmojiDataManager
 * returned from the service manager's getSkinResourceData. Each load method first makes sure the
 * activator holds an observer (EmojiCallback or EmojiPictureCallback) and reuses that one instance
 * on later calls. As a result, every load of that kind reports through the same object. The
 * install, uninstall, update and query calls use the manager directly with no null check, so they
 * expect a manager to be present.
 */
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
			IEmojiOperationListener listener) {
		// The emoji callback list is created lazily here on first registration, so storing the
		// first listener does not depend on the list existing beforehand.
		if (listener != null) {
			if (BundleActivatorImpl.getEmojiCallbacks(activator) == null)
				BundleActivatorImpl
						.setEmojiCallbacks(activator, new RemoteCallbackList<IEmojiOperationListener>());
			BundleActivatorImpl.getEmojiCallbacks(activator).register(listener);
		}
	}

	@Override
	public void unregesterEmojiOperationCallback(IEmojiOperationListener listener)
	{
		if (listener != null && BundleActivatorImpl.getEmojiCallbacks(activator) != null && listener != null)
		{
			BundleActivatorImpl.getEmojiCallbacks(activator).unregister(listener);
		}	
	}
	

	/**
	 * 表情大图相关操作的回调
	 */
	@Override
	public void regesterEmojiPictureOperationCallback(
			IEmojiPictureOperationListener listener) {
		// The picture callback list is not created here. If the activator has none yet, the
		// listener is silently dropped.
		if (listener != null && BundleActivatorImpl.getEmojiPictureCallbacks(activator) != null && listener != null)
		{
			BundleActivatorImpl.getEmojiPictureCallbacks(activator).register(listener);
		}	
	}

	@Override
	public void unregesterEmojiPictureOperationCallback(
			IEmojiPictureOperationListener listener) {
		if (BundleActivatorImpl.getEmojiPictureCallbacks(activator) != null)
		{
			BundleActivatorImpl.getEmojiPictureCallbacks(activator).unregister(listener);
		}	
	}

	/**
	 * 加载本地表情包
	 */
	@Override
	public void loadEmojiPicture() {
		// The picture observer is created once and kept on the activator, so every later load
		// passes the same instance.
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
	 * @param pictures
	 *            需要卸载的列表
	 */
	@Override
	public void uninstallEmojiPictureByList(List<ExpPictureData> pictures) {
		BundleActivatorImpl
				.getServiceManager(activator).getSkinResourceData()
				.removeExpPictures(pictures);
	}

	/**
	 * 卸载表情
	 */
	@Override
	public void uninstallEmojiByList(List<EmojiConfigItem> items) {
		BundleActivatorImpl.getServiceManager(activator).getSkinResourceData()
				.uninstallEmojis(items);
	}

	/**
	 * 安装表情包
	 */
	@Override
	public void installExpPicture(String emojiPath, String emojiName,
			DownloadExtraBundle extraBundle) {
		// The pack is installed with false as the third argument and null as the last. Nothing
		// comes back to this caller, since the method returns nothing.
		BundleActivatorImpl.getServiceManager(activator).getSkinResourceData()
				.installEmojiPack(emojiPath, emojiName, false,
						extraBundle, null);
	}

	/**
	 * 判断当前表情包是否安装
	 */
	@Override
	public boolean isEmojiInstall(String id) {
		return BundleActivatorImpl
		.getServiceManager(activator).getSkinResourceData().isEmojiInstalled( id);
	}


	/**
	 * 加载本地表情
	 */
	@Override
	public void loadEmoji() {
		// Like the picture observer, the emoji observer is created once. It is then passed to
		// downloadEmoji with null, 2 and false as the other arguments.
		if (BundleActivatorImpl.getEmojiObserver(activator) == null)
			BundleActivatorImpl.setEmojiObserver(activator, new EmojiCallback(activator));		
		EmojiDataManager localCandidateConfig = BundleActivatorImpl
				.getServiceManager(activator).getSkinResourceData();
		if (localCandidateConfig != null)
			localCandidateConfig.downloadEmoji(null, BundleActivatorImpl.getEmojiObserver(activator), 2, false);
	}

	@Override
	public boolean syncInstallEmoji(String path) {
		return BundleActivatorImpl.getServiceManager(activator).getSkinResourceData()
				.syncInstallEmoji(path);
	}

	/**
	 * 更新emoji
	 * 
	 * @param configs
	 *            EmojiConfigItem的列表
	 */
	@Override
	public void updateEmoji(List<EmojiConfigItem> configs) {
		// The list is cast to ArrayList rather than copied, so callers must pass an ArrayList or
		// the cast throws ClassCastException.
		BundleActivatorImpl
				.getServiceManager(activator).getSkinResourceData().setEmojiConfigs(
						(ArrayList) configs);
	}

	/**
	 * 卸载表情
	 */
	@Override
	public void uninstallEmoji(String id) {
		BundleActivatorImpl
				.getServiceManager(activator).getSkinResourceData()
				.deleteEmoji(id);
	}

}
