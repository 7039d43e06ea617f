package app;

import android.content.res.Configuration;

import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.skin.entities.SoundEggItem;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;

import java.util.List;

/**
 * Skin and layout entry point. Data loads report through DataUpdateCallback or DataCallback2
 * instead of returning values.
 */
public interface ConfigData {
	public void loadSkinData(int layoutType, int requestType, boolean oldLayout, DataUpdateCallback<PairedLayout> callback);
	public void getComposingData(boolean selected, DataCallback2<ButtonGridItem> callback);
	public void getPinyinCloudData(boolean selected, DataCallback2<SimpleStateConfig> callback);
	public void restoreDefaultTheme(int REQUEST_INSTALL, OnSkinOperationListener listener);
	public void getBalloonData(int mLayoutType, boolean enabled, DataCallback2<EmoticonCandidateDrawer> callback);
	public void getWidgetData(boolean selected, int index, DataCallback2<SingleStateConfig> callback);
	/**
	 * A second key data load with the same signature as getComposingData.
	 */
	public void getPinyinData(boolean selected, final DataCallback2<ButtonGridItem> callback);
	public void setLayoutListener(LayoutListener2 callback);
	public void setMusicController(SkinManagerListener mSkinFinder);
	/**
	 * The overload taking keyboard and layout type computes metrics for an explicit layout instead
	 * of the current one.
	 */
	public CandidateStyle getScreenMetrics(boolean isLandscape);
	public CandidateStyle getScreenMetricsFor(boolean landscape, int mWidth, int height);

	public ThemeSource getSkinUi();
	
	public void loadSkinPackage(String skinPath, OnSkinOperationListener mOnSkinOperationListener);
	/**
	 * Takes a force flag and a silent flag, unlike loadSkinPackage.
	 */
	public void switchTheme(String skinPath, String filePath, boolean force,boolean isSlient, OnSkinOperationListener listener);
	public void installSkin(String path, String filePath,
							ImeInstallResultListener listener);
	
	
	public float getThemeVersion();
	public boolean hasExtraLayer();
	public String getThemeDirName();
	public String getLayoutDirName();

	/**
	 * Layout type, layout set and orientation are given together in one call.
	 */
	public void removeLayoutData(int layoutType, int layoutSet, boolean isLandscape);
	public StyleResolver getStyleResolver();
	public ThemeInfo getThemeInfo();
	public void refreshThemeAlpha();
	/**
	 * Returns a boolean result for the configuration change.
	 */
	public boolean onConfigurationChanged(Configuration config);
	public int getInputMode();
	public void setSoundEggs(List<SoundEggItem> soundEggs);
	public List<SoundEggItem> getSoundEggs();
	public boolean isFeatureEnabled(int featureIntention);
	public int getScreenHeight();
	public int getScreenWidth();
	public int getVersion();
	/**
	 * True once the theme and layout data are loaded.
	 */
	public boolean isDataReady();
}
