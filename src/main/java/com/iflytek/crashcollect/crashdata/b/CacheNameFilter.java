/*
 * Accepts file names that contain the given prefix anywhere, not only at the start, and rejects
 * null names.
 */
package com.iflytek.crashcollect.crashdata.b;

import java.io.File;
import java.io.FilenameFilter;

final class CacheNameFilter implements FilenameFilter {
    final String prefix;

    CacheNameFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name != null && name.contains(prefix);
    }
}
