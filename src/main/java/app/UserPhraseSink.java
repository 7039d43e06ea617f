/*
 * Lists user phrase groups and phrases, and commits both lists back with a flag that says whether
 * to continue after an error; the commit result is reported as a boolean.
 */
package app;

import com.iflytek.inputmethod.depend.input.userphrase.entities.NewUserPhraseData;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;

import java.util.ArrayList;
import java.util.List;

public interface UserPhraseSink {
    public List<UserGroupItem> getGroups();
    public List<NewUserPhraseData> getPhrases();
    public boolean commit(ArrayList<UserGroupItem> groups, ArrayList<NewUserPhraseData> phrases, boolean continueOnError);
}
