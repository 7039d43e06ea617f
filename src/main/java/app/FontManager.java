package app;

import com.iflytek.inputmethod.common.mvp.load.ListLoadCallback;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;
import com.iflytek.inputmethod.depend.input.font.interfaces.FontDataObserver;

import java.util.List;

/**
 * Font manager. Fonts are listed through ListLoadCallback, and installs report through
 * ImeInstallResultListener.
 */
public interface FontManager {

	public void loadFonts(ListLoadCallback<LocalFontItem> callback);
	public void refresh();
	public void clear();
	
	public boolean isInstalled(String fileName);
	public void setFontNames(List<String> nameList);
	public void install(String path, String fileName, ImeInstallResultListener mInstallResultListener);

	/**
	 * Removal is by file name, matching isInstalled and install.
	 */
	public void uninstall(List<String> fileNames);

	/**
	 * Makes the installed font with this file name the keys' font.
	 */
	public void enable(String fileName);
	/**
	 * Stops using the current font; the keys fall back to the theme's font.
	 */
	public void disableCurrent();
	/**
	 * Uses the system's font for the keys.
	 */
	public void enableSystem();
	
	public LocalFontItem getCurrent();
	public FontDrawableCallback getCloudHolder();
	public void addFontObserver(FontDataObserver mFontDataObserver);
	/**
	 * Releases the manager after use.
	 */
	public void release();
}
