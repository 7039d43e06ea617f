/*
 * Accepts names ending in "exp" unless they contain either of two fixed ids. The check has no dot,
 * so any name ending in those three letters passes.
 */
package app;

import java.io.File;
import java.io.FilenameFilter;

class ExpFileNameFilter implements FilenameFilter {
    final CandidateSettingsHolder owner;

    ExpFileNameFilter(CandidateSettingsHolder holder) {
        this.owner = holder;
    }

    @Override
    public boolean accept(File file, String name) {
        return name.endsWith("exp") && !name.contains("ae298850-5704-11e3-949a-0800200c9a66") && !name.contains("175e11a0-948c-11e3-baa8-0800200c9a66");
    }
}
