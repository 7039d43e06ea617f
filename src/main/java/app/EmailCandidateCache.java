/*
 * Stores email domains in the email_suffix table through the DataCache base and returns them
 * ordered by how often they were used. addEmailSuffix looks the row up by its suffix and either
 * inserts it with a count of 1 or raises the count and updates that same row. getEmailSuffixes
 * reads every row and sorts a copy by count, highest first.
 */
package app;

import com.iflytek.inputmethod.smart.api.interfaces.IEmailCandidate;
import com.iflytek.sdk.dbcache.DataCache;
import com.iflytek.sdk.dbcache.core.ClusterQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The email domains the user typed after '@' (table email_suffix), offered again the most used
 * first when '@' is typed in an email field.
 */
public class EmailCandidateCache extends DataCache<EmailSuffixRecord> implements IEmailCandidate {

    @Override
    public List<String> getEmailSuffixes() {
        // An empty ClusterQuery reads every stored row; a null result gives an empty list, so
        // callers never receive null.
        List<EmailSuffixRecord> records = syncFind(EmailSuffixRecord.class, new ClusterQuery.Builder().build());
        List<String> suffixes = new ArrayList<String>();
        if (records == null) {
            return suffixes;
        }
        List<EmailSuffixRecord> sorted = new ArrayList<EmailSuffixRecord>(records);
        Collections.sort(sorted, new Comparator<EmailSuffixRecord>() {
            @Override
            public int compare(EmailSuffixRecord a, EmailSuffixRecord b) {
                // Descending order: counts 5 and 2 give 2 - 5 = -3, so the 5-use domain sorts
                // first. Equal counts give 0, and because Collections.sort is stable they keep the
                // order in which they were read.
                return b.getUseCount() - a.getUseCount();
            }
        });
        for (EmailSuffixRecord record : sorted) {
            suffixes.add(record.getSuffix());
        }
        return suffixes;
    }

    /** Counts one more use of the domain, adding it when it is new. */
    @Override
    public void addEmailSuffix(String suffix) {
        if (suffix == null || suffix.length() == 0) {
            return;
        }
        EmailSuffixRecord record = syncFindFirst(EmailSuffixRecord.class,
                new ClusterQuery.Builder().where("suffix = ?", suffix).build());
        if (record == null) {
            record = new EmailSuffixRecord();
            record.setSuffix(suffix);
            record.setUseCount(1);
            insert(record);
        } else {
            // The update is matched by the same suffix the row was found by, so only that domain's
            // count changes.
            record.setUseCount(record.getUseCount() + 1);
            update(record, "suffix = ?", suffix);
        }
    }
}
