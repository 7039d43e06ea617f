/*
 * Routes remote theme and skin requests to the object returned by the service manager's
 * getConfigData. Calls that switch themes or restore layouts pass a new ThemeCallback built on the
 * activator. Skin operation listeners registered here live in the activator's callback list. Key
 * font size and capital updates are not applied directly; they are announced as broadcasts on the
 * activator's context.
 */
package app;

import android.content.Context;
import android.content.Intent;

import com.iflytek.inputmethod.depend.input.skin.entities.SoundEggItem;
import com.iflytek.inputmethod.depend.input.skin.interfaces.ISkinOperationListener;
import com.iflytek.inputmethod.depend.main.services.IBinderSkin;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

import java.util.List;

public class SkinBinder implements IBinderSkin {

	final BundleActivatorImpl activator;

	public SkinBinder(BundleActivatorImpl a) {
		activator = a;
	}

	/**
	 * 皮肤相关操作的回调
	 */
	@Override
	public void regesterSkinOperationCallback(ISkinOperationListener listener) {
		// Listeners are dropped silently when the activator has no callback list.
		if (BundleActivatorImpl.getSkinOperationCallbacks(activator) != null) {
			BundleActivatorImpl.getSkinOperationCallbacks(activator).register(listener);
		}
	}

	@Override
	public void unregesterSkinOperationCallback(ISkinOperationListener listener) {
		if (BundleActivatorImpl.getSkinOperationCallbacks(activator) != null) {
			BundleActivatorImpl.getSkinOperationCallbacks(activator).unregister(listener);
		}
	}

	/**
	 * 获取默认皮肤 layoutinfo 的路径
	 * 
	 */
	@Override
	public String getAssetLayoutInfoPath() {
		// Null is returned only when the service manager itself is missing. The config data object
		// is assumed to be present.
		return BundleActivatorImpl.getServiceManager(activator) != null ? BundleActivatorImpl
				.getServiceManager(activator).getConfigData().getLayoutDirName()
				: null;
	}

	/**
	 * 主题资源的清单信息文件(manifest)所在的文件路径
	 */
	@Override
	public String getAssetThemeManifestPath() {
		return BundleActivatorImpl.getServiceManager(activator) != null ? BundleActivatorImpl
				.getServiceManager(activator).getConfigData().getThemeDirName()
				: null;
	}

	/**
	 * 应用一个主题皮肤
	 */
	@Override
	public void enableTheme(String id, String layout, boolean onlyActive,
			boolean dirty) {
		// Unlike the getters, the theme-changing calls do not check for a missing service manager,
		// so they expect one to exist.
		BundleActivatorImpl.getServiceManager(activator).getConfigData().switchTheme(id, layout,
				onlyActive, dirty, new ThemeCallback(activator));

	}

	/**
	 * 卸载主题
	 */
	@Override
	public void unistallTheme(String ids) {
		BundleActivatorImpl.getServiceManager(activator).getConfigData()
				.loadSkinPackage(ids, new ThemeCallback(activator));
	}

	/**
	 * 应用一个键盘
	 */
	@Override
	public void enableLayout(int id) {
		BundleActivatorImpl.getServiceManager(activator).getConfigData()
				.restoreDefaultTheme(id, new ThemeCallback(activator));

	}

	/**
	 * 设置默认彩蛋列表
	 * 
	 */
	@Override
	public void setDefaultCaidanList(List<SoundEggItem> caidanlist) {
		if (BundleActivatorImpl.getServiceManager(activator) != null) {
			BundleActivatorImpl.getServiceManager(activator).getConfigData()
					.setSoundEggs(caidanlist);
		}
	}

	/**
	 * 获取默认彩蛋列表
	 * 
	 */
	@Override
	public List<SoundEggItem> getDefaultCaidanList() {
		return BundleActivatorImpl.getServiceManager(activator) != null ? BundleActivatorImpl
				.getServiceManager(activator).getConfigData().getSoundEggs()
				: null;
	}

	@Override
	public boolean isCarouselFrequencyEditable() {
		SegmentInfo skincontract = null;
		boolean flag = false;
		// The service manager, style resolver and segment info are each checked before use, so the
		// answer falls back to false when any of them is missing.
		if (BundleActivatorImpl.getServiceManager(activator) != null
				&& BundleActivatorImpl.getServiceManager(activator).getConfigData().getStyleResolver() != null
				&& BundleActivatorImpl.getServiceManager(activator).getConfigData().getStyleResolver()
							.getSegmentInfo() != null) {

			skincontract = BundleActivatorImpl.getServiceManager(activator).getConfigData().getStyleResolver()
					.getSegmentInfo();
			flag = skincontract.isSelected();
		}
		return flag;
	}
	
	@Override
	public void updateDrawableContent() {
		// This is sent as a broadcast on the activator's context rather than a direct call, so any
		// receiver registered for the action is told.
		BundleActivatorImpl.getContext(activator).sendBroadcast(
				new Intent("action_update_key_font_size"));
	}

	@Override
	public void updateCapital() {
		Context context = BundleActivatorImpl.getContext(activator);
		Intent intent = new Intent("action_update_key_capital");
		context.sendBroadcast(intent);
	}
}
