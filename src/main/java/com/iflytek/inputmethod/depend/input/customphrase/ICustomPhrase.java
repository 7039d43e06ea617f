package com.iflytek.inputmethod.depend.input.customphrase;

/**
 * The custom phrase service the main bundle publishes. Status: 0 not decided yet, 1 on (the
 * phrases are in the decoder), 2 off, 3 the plugin is missing.
 */
public interface ICustomPhrase {

    int getCustomPhraseStatus();

    void setCustomePhraseStatus(int status);

    boolean isCustomPhraseFirstInstall();

    void setCustomPhraseFirstInstall(boolean firstInstall);

    void initCustomPhraseStatus();

    ICustomPhraseDataManager getCustomPhraseDataManager();

    void deleteAllData();

    void removeAllDataFromEngin();

    void addAllDataToEngin();
}
