package app;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The online game list (slot 18 of BusinessHub): the names of the games, read from the list file
 * of an installed online-game package by GameNameResParser and kept in the table game_name_res.
 * Apps whose package is listed are treated as games.
 */
public class NewsService extends BaseBusiness implements NewsData, FileNameChecker {

    private static final String TAG = "NewsService";

    private final GameNameCache cache;
    private GameNameResLoader loader;
    private Set<String> names;

    public NewsService(Context context, ModuleProvider provider, GameNameCache cache) {
        super(context, provider, cache);
        this.cache = cache;
    }

    @Override
    public Object getData() {
        return this;
    }

    public FileNameChecker getFileNameChecker() {
        return this;
    }

    @Override
    public void attachBusinessData(Lifecycle dataProvider) {
        loader = dataProvider == null ? null : (GameNameResLoader) dataProvider.get();
    }

    @Override
    protected void handleBusinessMessage(int state, Message message) {
        // Every operation finishes on the caller's thread; nothing is posted here.
    }

    private synchronized Set<String> getNames() {
        if (names == null) {
            names = new HashSet<String>();
            if (cache != null) {
                names.addAll(cache.getNames());
            }
        }
        return names;
    }

    /**
     * Reads the game list (a json file) from the folder an online-game package was unpacked to;
     * its names replace the listed ones.
     */
    @Override
    public void install(String dirPath) {
        if (loader == null || TextUtils.isEmpty(dirPath)) {
            return;
        }
        File dir = new File(dirPath);
        File[] files = dir.isDirectory() ? dir.listFiles() : new File[] {dir};
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            GameNameRes res = loader.load(file.getPath(), false);
            if (res != null && res.getNames() != null && !res.getNames().isEmpty()) {
                List<String> list = res.getNames();
                synchronized (this) {
                    names = new HashSet<String>(list);
                }
                if (cache != null) {
                    cache.replaceNames(list);
                }
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "game list " + res.getVersion() + " installed: " + list.size() + " names");
                }
                return;
            }
        }
    }

    @Override
    public boolean isGamePackage(String packageName) {
        return isValidName(packageName);
    }

    @Override
    public boolean isValidName(String name) {
        return name != null && getNames().contains(name);
    }

    @Override
    public void addName(String name) {
        if (TextUtils.isEmpty(name) || !getNames().add(name)) {
            return;
        }
        if (cache != null) {
            cache.addName(name);
        }
    }
}
