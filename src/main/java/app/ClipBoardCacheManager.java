/*
 * Owns the clipboard history store: a dao over a database file in the plugin directory, plus an
 * in-memory list of texts. The task classes load that list lazily and edit it. Each public
 * operation wraps its work in one task and hands it to AsyncExecutor.executeSerial under the same
 * queue name. The tasks, not these methods, read and change the list and the dao, and they call
 * the listeners.
 */
package app;

import android.content.Context;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.input.clipboard.ClipBoardConstant;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardDataChangedListener;
import com.iflytek.sdk.dbcache.CacheFrameWork;
import com.iflytek.sdk.dbcache.core.CacheConfiguration;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.util.List;

public class ClipBoardCacheManager implements ClipBoardCache
{
    /**
     * Stays null when the manager is constructed with a null context, because initCache is then
     * skipped.
     */
    ClipBoardDao dao ;
    /**
     * Null until a task first loads it from the dao. AddClipTask and MoveToFrontTask keep it
     * newest-first.
     */
    List<String> clipHistory;
    public ClipBoardCacheManager(Context context)
    {
        if (context!=null)
        {
            initCache(context);
        }
    }
    private void initCache(Context context)
    {
        String rootDir = PluginUtils.getPluginRootDir(context);
        File file = new File(rootDir);
        // The plugin root directory is created if it is missing, before the database file is
        // opened under the plugin directory.
        if (file!=null&&!file.exists()) 
        {
            FileUtils.mkDirs(rootDir);
        }
        String fullpath = new StringBuilder(PluginUtils.getFixedPluginDir(context)).append("clipboard.db").toString();
        CacheFrameWork cacheFrameWork = new CacheFrameWork();
        CacheConfiguration.Builder  builder = new CacheConfiguration.Builder();
        // ClipBoardDao is the only cache registered. The database name, the version from
        // ClipBoardConstant and a saved-cache count of 1 are set on the same builder.
        builder.registerCache(ClipBoardDao.class, 0)
               .setCacheDbName(fullpath)
               .setDbCacheVersion(ClipBoardConstant.DATABASE_VERSION)
               .setSaveDbCacheCount(1);
        CacheConfiguration cacheConfig = builder.build();
        cacheFrameWork.init(cacheConfig, context);
        // The dao is available only after init has run with the built configuration.
        dao = cacheFrameWork.getDataCache(ClipBoardDao.class);
    }
    @Override
    public void fetchAll(IClipBoardDataChangedListener listener)
    {
        AsyncExecutor.executeSerial(new FetchAllTask2(this, listener), "ClipBoardCacheManager");
    }

    @Override
    public void addClip(final String text)
    {
        AsyncExecutor.executeSerial(new AddClipTask(this, text), "ClipBoardCacheManager");
    }

    @Override
    public void removeAt(final int index, final IClipBoardDataChangedListener listener)
    {
        AsyncExecutor.executeSerial(new RemoveAtTask(this, index, listener), "ClipBoardCacheManager");
    }

    @Override
    public void clearAll(final IClipBoardDataChangedListener listener)
    {
        AsyncExecutor.executeSerial(new ClearAllTask(this, listener), "ClipBoardCacheManager");
    }

    @Override
    public void insertClip(final String text)
    {
        AsyncExecutor.executeSerial(new InsertClipTask(this, text), "ClipBoardCacheManager");
    }
    @Override
    public void moveToFront(final String text)
    {
        AsyncExecutor.executeSerial(new MoveToFrontTask(this, text), "ClipBoardCacheManager");
    }

}
