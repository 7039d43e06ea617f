package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.input.userphrase.entities.NewUserPhraseData;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;

import java.util.Map;

/**
 * Callback interface for user phrase menu operations.
 */
public interface UserPhraseMenuCallback {
    /**
     * Delete a user phrase from the store.
     */
    void deletePhrase(NewUserPhraseData data);

    /**
     * Delete a user phrase.
     */
    void deleteUserPhrase(int index, DeleteCallback2 callback);

    /**
     * Load group phrases.
     */
    void loadGroupPhrases(int groupId, OnFinishListener<UserGroupItem> listener);

    /**
     * Check if currently in user phrase activity.
     */
    boolean isInUserPhraseActivity();

    /**
     * Check if auto-show is enabled.
     */
    boolean isAutoShow();

    /**
     * Check if candidate is visible.
     */
    boolean isCandidateVisible();

    /**
     * Commit a phrase to the input field.
     */
    void commitPhrase(String content, int mode);

    /**
     * Collect analytics log.
     */
    void collectLog(Map<String, String> data);

    /**
     * Edit a group.
     */
    void editGroup(int index);
}
