package com.iflytek.inputmethod.depend.input.userphrase;

/**
 * Values shared by the user (chat) phrase store and its callers in other processes.
 */
public final class UserPhraseConstants {

    private UserPhraseConstants() {
    }

    /**
     * The kinds of file user phrases are imported from and exported to: the ini phrase file, a
     * CSV table (group, phrase) and the JSON file of the account backup.
     */
    public enum FileType {
        eIniFile,
        eCsvFile,
        eJsonFile
    }
}
