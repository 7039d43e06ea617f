package com.iflytek.inputmethod.depend.input.customphrase;

import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseData;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseGroupData;

import java.util.List;

/**
 * The stored custom phrases (customphrase.db, at most 500) and their way into the decoder.
 * Result codes of an add: 5 stored, 6 no such group, 19 already there, 17 over the limit.
 */
public interface ICustomPhraseDataManager {

    int RESULT_OK = 5;
    int RESULT_NO_GROUP = 6;
    int RESULT_EXISTS = 19;
    int RESULT_OVER_LIMIT = 17;

    List<CustomPhraseData> getCustomPhraseDataList();

    List<CustomPhraseGroupData> getCustomPhraseGroupDataList();

    /**
     * Stores the groups and their phrases, and gives the phrases of enabled groups to the decoder.
     */
    void updataCustomPhrase(List<CustomPhraseGroupData> groups);

    int addCustomPhrase(CustomPhraseData data);

    /**
     * Replaces a stored phrase (same id) and updates the decoder.
     */
    int updateCustomPhrase(CustomPhraseData oldData, CustomPhraseData newData);

    boolean deleteCustomPhrase(CustomPhraseData data);

    long addCustomPhraseGroup(CustomPhraseGroupData group);

    boolean isOverLimit();

    boolean exportCustomPhraseToJsonFile(List<CustomPhraseData> phrases, String path);

    /**
     * overlay: the file's phrases replace the stored ones, else they are added to them.
     * toEngine: give them to the decoder as well.
     */
    boolean importCustomPhraseFromJsonFile(String path, boolean overlay, boolean toEngine);
}
