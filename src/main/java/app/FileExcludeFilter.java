/*
 * FileFilter that rejects any path equal to an entry in the exclusion list and accepts all others.
 */
package app;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

public class FileExcludeFilter implements FileFilter {
    private List<File> excludedFiles;

    public FileExcludeFilter(List<File> excludedFiles) {
        this.excludedFiles = excludedFiles;
    }

    @Override
    public boolean accept(File pathname) {
        // Linear scan with File.equals, which compares pathnames; an empty list accepts every
        // file.
        for (File tmpFile : this.excludedFiles) {
            if (tmpFile.equals(pathname)) {
                return false;
            }
        }
        return true;
    }
}
