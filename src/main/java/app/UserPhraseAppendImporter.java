/*
 * Imports a CSV without touching the inherited counters, so groupCount and groupNameIndex keep
 * their current values (zero on a new instance) and nothing aborts before reading; results are
 * committed with the flag true.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.input.userphrase.entities.NewUserPhraseData;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;

import java.util.ArrayList;

public class UserPhraseAppendImporter extends CsvPhraseImporter {

    public UserPhraseAppendImporter(Context ctx, UserPhraseSink phraseMgr) {
        super(ctx, phraseMgr);
    }

    @Override
    protected boolean prepareGroups() {
        return true;
    }

    @Override
    protected boolean saveImportedPhrases(ArrayList<UserGroupItem> groups, ArrayList<NewUserPhraseData> phrases) {
        return phraseManager.commit(groups, phrases, true);
    }
}
