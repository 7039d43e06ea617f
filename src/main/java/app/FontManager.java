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
	public void installFont(String path, String fileName, ImeInstallResultListener mInstallResultListener);

	/**
	 * Removal is by file name, matching isInstalled and installFont.
	 */
	public void removeFont(String fileName);
	
	public LocalFontItem getCurrentFont();
	public FontDrawableCallback getDrawableCallback();
	public void addObserver(FontDataObserver mFontDataObserver);
	/**
	 * Releases the manager after use.
	 */
	public void release();
}
