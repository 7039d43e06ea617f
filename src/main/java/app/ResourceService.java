package app;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.mvp.load.ListLoadCallback;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;
import com.iflytek.inputmethod.depend.input.font.interfaces.FontDataObserver;
import com.iflytek.sdk.dbcache.DataCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The font business (slot 16): the fonts installed in the font folder, read by FontFileParser,
 * and the one the keys use, kept in the setting "setting_current_enabled_font_id" ("system" for
 * the system font, empty for the theme's font). Installs copy a ttf file into a folder named by
 * the font's id; observers hear of every change.
 */
public class ResourceService extends BaseBusiness implements FontManager {

    private static final String TAG = "ResourceService";

    /** The install type reported to install listeners for fonts. */
    public static final int INSTALL_TYPE_FONT = 11;
    /** The enabled-font id that stands for the system's font. */
    public static final String SYSTEM_FONT_ID = "system";
    static final String SETTING_CURRENT_FONT = "setting_current_enabled_font_id";

    private FontFileParser parser;
    private List<LocalFontItem> fonts;
    private List<String> fontNames;
    private final List<FontDataObserver> observers = new ArrayList<FontDataObserver>();
    private final CloudFontHolder cloudHolder = new CloudFontHolder();

    public ResourceService(Context context, ModuleProvider provider, DataCache dataCache) {
        super(context, provider, dataCache);
    }

    @Override
    public Object getData() {
        return this;
    }

    public FontManager getFontManager() {
        return this;
    }

    @Override
    public void attachBusinessData(Lifecycle dataProvider) {
        parser = dataProvider == null ? null : (FontFileParser) dataProvider.get();
        if (parser != null) {
            parser.setContext(context);
            parser.start();
        }
        applyFont();
    }

    /**
     * Hands the keys the font in use: the enabled font's file, the system's font, or none, so
     * that each key keeps its theme's font.
     */
    private void applyFont() {
        LocalFontItem item = getCurrent();
        TextDrawable.setEnabledFont(item != null ? FontDrawingFactory.createLocalFontProxy(context, item)
                : SYSTEM_FONT_ID.equals(Settings.getCurrentEnabledFontId()) ? FontDrawingFactory.createDefaultProxy() : null);
    }

    @Override
    protected void handleBusinessMessage(int state, Message message) {
        // Every font operation finishes on the caller's thread; nothing is posted here.
    }

    private synchronized List<LocalFontItem> getFonts() {
        if (fonts == null) {
            fonts = parser == null ? new ArrayList<LocalFontItem>() : parser.parseFonts();
            String current = Settings.getCurrentEnabledFontId();
            for (LocalFontItem item : fonts) {
                item.setEnabled(TextUtils.equals(current, item.getId()));
            }
        }
        return fonts;
    }

    private LocalFontItem findFont(String fileName) {
        for (LocalFontItem item : getFonts()) {
            if (TextUtils.equals(fileName, item.getTtfFileName()) || TextUtils.equals(fileName, item.getId())) {
                return item;
            }
        }
        return null;
    }

    private void onFontsChanged() {
        synchronized (this) {
            fonts = null;
        }
        applyFont();
        for (FontDataObserver observer : new ArrayList<FontDataObserver>(observers)) {
            observer.onFontDataChanged();
        }
    }

    @Override
    public void loadFonts(ListLoadCallback<LocalFontItem> callback) {
        if (callback == null) {
            return;
        }
        if (parser == null) {
            callback.onLoadFail();
            return;
        }
        callback.onLoadSuccess(new ArrayList<LocalFontItem>(getFonts()), false);
    }

    /**
     * Reads the font folder again; observers are told when the installed fonts changed.
     */
    @Override
    public void refresh() {
        List<LocalFontItem> old;
        synchronized (this) {
            old = fonts;
            fonts = null;
        }
        List<LocalFontItem> now = getFonts();
        if (old != null && !sameFonts(old, now)) {
            onFontsChanged();
        }
    }

    private static boolean sameFonts(List<LocalFontItem> a, List<LocalFontItem> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!TextUtils.equals(a.get(i).getId(), b.get(i).getId())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public synchronized void clear() {
        fonts = null;
    }

    @Override
    public boolean isInstalled(String fileName) {
        return findFont(fileName) != null;
    }

    @Override
    public void setFontNames(List<String> nameList) {
        fontNames = nameList;
    }

    /**
     * The font's id is key, or the file's name without ".ttf" when key is null; the listener gets
     * 0 when the file was copied and 255 when it could not be.
     */
    @Override
    public void install(String key, String path, ImeInstallResultListener listener) {
        int result = 255;
        String id = key;
        File src = path == null ? null : new File(path);
        if (src != null && src.isFile() && parser != null && parser.getFontDir() != null) {
            String fileName = src.getName();
            if (TextUtils.isEmpty(id)) {
                id = fileName.toLowerCase().endsWith(".ttf") ? fileName.substring(0, fileName.length() - 4) : fileName;
            }
            File dir = new File(parser.getFontDir(), id);
            dir.mkdirs();
            if (FileUtils.copyFile(src.getAbsolutePath(), new File(dir, fileName).getAbsolutePath(), true)) {
                result = 0;
            }
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "install font " + path + " as " + id + ", result " + result);
        }
        if (result == 0) {
            onFontsChanged();
        }
        if (listener != null) {
            listener.onImeInstallFinish(INSTALL_TYPE_FONT, id, path, result);
        }
    }

    @Override
    public void uninstall(List<String> fileNames) {
        if (fileNames == null || fileNames.isEmpty()) {
            return;
        }
        boolean changed = false;
        for (String name : fileNames) {
            LocalFontItem item = findFont(name);
            if (item != null && parser != null) {
                FileUtils.deleteDir(new File(parser.getFontDir(), item.getId()));
                if (TextUtils.equals(Settings.getCurrentEnabledFontId(), item.getId())) {
                    Settings.setString(SETTING_CURRENT_FONT, "");
                }
                changed = true;
            }
        }
        if (changed) {
            onFontsChanged();
        }
    }

    @Override
    public void enable(String fileName) {
        LocalFontItem item = findFont(fileName);
        if (item != null) {
            setCurrentFont(item.getId());
        }
    }

    @Override
    public void disableCurrent() {
        setCurrentFont("");
    }

    @Override
    public void enableSystem() {
        setCurrentFont(SYSTEM_FONT_ID);
    }

    private void setCurrentFont(String id) {
        LocalFontItem old = getCurrent();
        Settings.setString(SETTING_CURRENT_FONT, id);
        onFontsChanged();
        LocalFontItem now = getCurrent();
        cloudHolder.onIdentityChanged(old, now);
    }

    /**
     * The installed font the keys use, or null for the theme's or the system's font.
     */
    @Override
    public LocalFontItem getCurrent() {
        String current = Settings.getCurrentEnabledFontId();
        if (TextUtils.isEmpty(current) || SYSTEM_FONT_ID.equals(current)) {
            return null;
        }
        for (LocalFontItem item : getFonts()) {
            if (current.equals(item.getId())) {
                return item;
            }
        }
        return null;
    }

    @Override
    public FontDrawableCallback getCloudHolder() {
        return cloudHolder;
    }

    @Override
    public void addFontObserver(FontDataObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void release() {
        observers.clear();
        cloudHolder.reset();
        clear();
    }

    /**
     * What the cloud candidate shows in the current font: its drawable and the candidate data it
     * draws; a change of font drops the drawable, which was drawn in the old one.
     */
    static final class CloudFontHolder implements FontDrawableCallback {
        private AbsDrawable drawable;
        private CandidateData candidateData;

        @Override
        public void setDrawable(AbsDrawable drawable) {
            this.drawable = drawable;
        }

        AbsDrawable getDrawable() {
            return drawable;
        }

        @Override
        public void setCandidateData(CandidateData candidateData) {
            this.candidateData = candidateData;
        }

        CandidateData getCandidateData() {
            return candidateData;
        }

        @Override
        public void onIdentityChanged(LocalFontItem oldIdentity, LocalFontItem newIdentity) {
            String oldId = oldIdentity == null ? null : oldIdentity.getId();
            String newId = newIdentity == null ? null : newIdentity.getId();
            if (!TextUtils.equals(oldId, newId)) {
                reset();
            }
        }

        @Override
        public void reset() {
            drawable = null;
        }
    }
}
