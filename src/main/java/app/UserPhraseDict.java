package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.userphrase.UserPhraseConstants;
import com.iflytek.inputmethod.depend.input.userphrase.entities.NewUserPhraseData;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;

import java.util.List;

/**
 * User phrase store. Exports and imports report through listeners, and loads return data through
 * ResultCallback8.
 */
public interface UserPhraseDict {
    void addGroup(UserGroupItem userGroupItem);

    void addPhrase(NewUserPhraseData userPhraseData);

    void exportPhrases(String path, UserPhraseConstants.FileType fileType, OnFinishListener<Integer> listener);

    /**
     * Reads a phrase file; append keeps the stored groups, otherwise the file's groups replace
     * them.
     */
    void importPhrases(String path, UserPhraseConstants.FileType fileType, boolean append, OnFinishListener<Integer> listener);

    /**
     * Installs a downloaded phrase package: the unpacked file, its package type, its download url
     * and the archive it came from.
     */
    void install(String path, int packageType, String url, String archivePath, ImeInstallResultListener listener);

    void loadInnerPhrases(ResultCallback8<List<PhraseData>> listener);

    void loadUserGroups(ResultCallback8<UserGroupList> listener);

    /**
     * The result arrives as an Integer through the listener.
     */
    void saveUserPhrases(UserGroupList data, ResultCallback8<Integer> listener);

    void deleteContent(NewUserPhraseData data);

    void deleteGroup(UserGroupItem group);
}
