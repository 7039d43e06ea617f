/*
 * Filename filter accepting names that end in "exp" unless they contain one fixed id. For example,
 * abc.exp passes.
 */
package app;

import java.io.File;
import java.io.FilenameFilter;

class ExpDownloadFileFilter implements FilenameFilter {
    final CandidateSettingsHolder owner;

    ExpDownloadFileFilter(CandidateSettingsHolder holder) {
        this.owner = holder;
    }

    @Override
    public boolean accept(File file, String name) {
        return name.endsWith("exp") && !name.contains("ae298850-5704-11e3-949a-0800200c9a66");
    }
}
