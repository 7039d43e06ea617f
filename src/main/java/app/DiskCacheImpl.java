/*
 * Maps CacheKeys to files in a DiskLruStore. Each key is first hashed by CacheKeyGenerator, and
 * the store is opened lazily on first use. get, put and delete swallow IOExceptions, so failures
 * read as a miss or a no-op. A single instance is shared: the first getInstance call fixes the
 * directory and size. put holds keyLocker for its key around the edit; get and delete take no
 * per-key lock.
 */
package app;

import java.io.File;
import java.io.IOException;

class DiskCacheImpl implements DiskCache {

    private static final int APP_VERSION = 1;

    /**
     * One value per entry, so each entry's file is index 0 in both get and put.
     */
    private static final int VALUE_COUNT = 1;

    private final CacheKeyGenerator keyGenerator;

    private final KeyLocker keyLocker = new KeyLocker();

    private final File directory;

    private final int maxSize;

    private DiskLruStore diskCache;

    private static DiskCacheImpl instance = null;

    protected DiskCacheImpl(File directory, int maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
        this.keyGenerator = new CacheKeyGenerator();
    }

    /**
     * Later calls return the first instance and ignore their arguments.
     */
    public static synchronized DiskCache getInstance(final File path, final int maxSize) {
        if (instance == null) {
            instance = new DiskCacheImpl(path, maxSize);
        }
        return instance;
    }

    /**
     * Opens the store once. On later calls it only recreates the directory if it has been removed,
     * and the mkdirs result is discarded.
     */
    private synchronized DiskLruStore openCache() throws IOException {
        if (diskCache == null) {
            diskCache = DiskLruStore.open(directory, APP_VERSION, VALUE_COUNT, maxSize);
        } else {
            ensureDirectory();
        }
        return diskCache;
    }

    private synchronized boolean ensureDirectory() {
        if (!directory.exists()) {
            return directory.mkdirs();
        }
        return true;
    }

    @Override
    public File get(CacheKey key) {
        String cacheKey = keyGenerator.getKey(key);
        File result = null;
        try {
            DiskLruStore cache = openCache();
            StoreValue value = cache.get(cacheKey);
            if (value != null) {
                result = value.getFile(0);
            }
        } catch (IOException e) {
        }
        return result;
    }

    @Override
    public void put(CacheKey key, CacheWriter writer) {
        String cacheKey = keyGenerator.getKey(key);
        keyLocker.acquire(key);
        try {
            DiskLruStore cache = openCache();
            // When edit returns null, the writer is never called and nothing is stored.
            StoreEditor editor = cache.edit(cacheKey);
            if (editor != null) {
                try {
                    // Only a true return from the writer commits. Otherwise the finally block
                    // aborts the edit, and it does the same when write throws.
                    boolean written = writer.write(editor.getFile(0));
                    if (written) {
                        editor.commit();
                    }
                } finally {
                    editor.abortUnlessCommitted();
                }
            }
        } catch (IOException e) {
        } finally {
            // Released in finally so that an IOException from openCache or edit cannot leave the
            // key held.
            keyLocker.release(key);
        }
    }

    @Override
    public void delete(CacheKey key) {
        String cacheKey = keyGenerator.getKey(key);
        try {
            DiskLruStore cache = openCache();
            cache.remove(cacheKey);
        } catch (IOException e) {
        }
    }
}
