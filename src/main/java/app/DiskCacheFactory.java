/*
 * Prepares a cache directory from a path string and hands it, with maxSize, to the shared
 * DiskCacheImpl.
 */
package app;

import java.io.File;

public final class DiskCacheFactory implements DiskCacheProvider {

    private final String cacheDir;

    private final int maxSize;

    public DiskCacheFactory(String cacheDir, int maxSize) {
        this.cacheDir = cacheDir;
        this.maxSize = maxSize;
    }

    @Override
    public DiskCache build() {
        File cacheFile = new File(cacheDir);
        boolean isCacheExists = cacheFile.exists();
        // A regular file at the cache path is deleted so that a directory can be created there. If
        // the delete fails, isCacheExists stays true and mkdirs is skipped.
        if (isCacheExists && !cacheFile.isDirectory()) {
            boolean isCacheEmpty = !cacheFile.delete();
            isCacheExists = isCacheEmpty;
        }
        if (!isCacheExists) {
            cacheFile.mkdirs();
        }
        return DiskCacheImpl.getInstance(cacheFile, maxSize);
    }
}
