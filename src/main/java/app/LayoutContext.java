package app;

import android.content.res.Configuration;

import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.skin.entities.SoundEggItem;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;

import java.util.List;

/**
 * Skin and layout entry point. Data loads report through LayoutResultCallback or DataObserver
 * instead of returning values.
 */
public interface LayoutContext {
	public void loadLayout(int layoutType, int requestType, boolean oldLayout, LayoutResultCallback<LayoutData> callback);
	public void loadKeyData(boolean selected, DataObserver<KeyData> callback);
	public void loadSpecialData(boolean selected, DataObserver<SimpleStateConfig> callback);
	public void restoreTheme(int REQUEST_INSTALL, OnSkinOperationListener listener);
	public void loadEmojiData(int mLayoutType, boolean enabled, DataObserver<EmojiData> callback);
	public void loadColorData(boolean selected, int index, DataObserver<SingleStateConfig> callback);
	/**
	 * A second key data load with the same signature as loadKeyData.
	 */
	public void loadKeyDataAsync(boolean selected, final DataObserver<KeyData> callback);
	public void setChangeCallback(SkinChangeCallback callback);
	public void setFinder(SkinFinder mSkinFinder);
	/**
	 * The overload taking width and height computes metrics for an explicit size instead of the
	 * current one.
	 */
	public CandidateStyle getLayoutParams(boolean isLandscape);
	public CandidateStyle getLayoutParams(boolean landscape, int mWidth, int height);

	public ThemeSource getThemeSource();
	
	public void applySkin(String skinPath, OnSkinOperationListener mOnSkinOperationListener);
	/**
	 * Takes a force flag and a silent flag, unlike applySkin.
	 */
	public void switchSkin(String skinPath, String filePath, boolean force,boolean isSlient, OnSkinOperationListener listener);
	public void installSkin(String path, String filePath,
							ImeInstallResultListener listener);
	
	
	public float getScale();
	public boolean isDarkTheme();
	public String getThemeDir();
	public String getLayoutDir();

	/**
	 * Layout type, layout set and orientation are set together in one call.
	 */
	public void setLayoutState(int layoutType, int layoutSet, boolean isLandscape);
	public KeyboardState getKeyboardState();
	public ThemeInfo getThemeInfo();
	public void reset();
	/**
	 * Returns a boolean result for the configuration change.
	 */
	public boolean onConfigurationChanged(Configuration config);
	public int getLayoutType();
	public void setSoundEggs(List<SoundEggItem> soundEggs);
	public List<SoundEggItem> getSoundEggs();
}
