/*
 * Imports a CSV with the group counter reset to 0 and default group names starting at suffix 1, so
 * only the file's own groups count toward the limit of 20; results are committed with the flag
 * true.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.input.userphrase.entities.NewUserPhraseData;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;

import java.util.ArrayList;

public class UserPhraseOverwriteImporter extends CsvPhraseImporter {

    public UserPhraseOverwriteImporter(Context ctx, UserPhraseSink phraseMgr) {
        super(ctx, phraseMgr);
    }

    @Override
    protected boolean prepareGroups() {
        groupCount = 0;
        groupNameIndex = 1;
        return true;
    }

    @Override
    protected boolean saveImportedPhrases(ArrayList<UserGroupItem> groups, ArrayList<NewUserPhraseData> phrases) {
        return phraseManager.commit(groups, phrases, true);
    }
}
