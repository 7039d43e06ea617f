/*
 * Filename filter used when the picture directory is scanned. It accepts only names ending in
 * .moving or .static, and only the first file seen for each base name; every rejected file is
 * deleted from disk as a side effect.
 */
package app;

import com.iflytek.common.util.io.FileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashSet;
import java.util.Set;

class PictureFileFilter
        implements FilenameFilter {
    final DoutuDataManager owner;
    /**
     * Base names seen so far, kept per instance. Example: after "a.static" is accepted, "a.moving"
     * is deleted.
     */
    private Set<String> seenNames;

    PictureFileFilter(DoutuDataManager owner) {
        this.owner = owner;
        seenNames = new HashSet<>();
    }

    public boolean accept(File parent, String name) {
        boolean flag = false;
        if (name.endsWith(".moving")) {
            String key = name.substring(0, name.lastIndexOf(".moving"));
            if (!seenNames.contains(key)) {
                seenNames.add(key);
            } else {
                flag = true;
            }
        } else if (name.endsWith(".static")) {
            String key = name.substring(0, name.lastIndexOf(".static"));
            if (!seenNames.contains(key)) {
                seenNames.add(key);
            } else {
                flag = true;
            }
        } else {
            flag = true;
        }
        if (flag) {
            FileUtils.deleteFile(new File(parent, name));
        }
        return !flag;
    }
}
