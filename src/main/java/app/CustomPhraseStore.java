/*
 * Declares the operations on stored custom phrases and groups. The meaning of each int, long and
 * boolean result is set by the implementation.
 */
package app;

import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseData;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseGroupData;

import java.util.List;

/**
 * The stored custom phrases and groups (customphrase.db).
 */
public interface CustomPhraseStore {

    int addPhrase(CustomPhraseData data);

    boolean deletePhrase(CustomPhraseData data);

    List<CustomPhraseGroupData> getAllGroups();

    List<CustomPhraseData> getAllPhrases();

    /**
     * Only the answer is declared here; the limit itself is defined by the implementation.
     */
    boolean isOverLimit();

    long addGroup(CustomPhraseGroupData data);
}
