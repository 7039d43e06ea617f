package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.userphrase.UserPhraseConstants;
import com.iflytek.inputmethod.depend.input.userphrase.entities.NewUserPhraseData;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;

import java.util.List;

/**
 * User phrase store. Exports and imports report through listeners, and loads return data through
 * FinishListener.
 */
public interface UserPhraseDict {
    void addGroup(UserGroupItem userGroupItem);

    void addPhrase(NewUserPhraseData userPhraseData);

    void exportPhrases(String path, UserPhraseConstants.FileType fileType, OnFinishListener<Integer> listener);

    /**
     * This overload adds a boolean flag to the plain export.
     */
    void exportPhrases(String str, UserPhraseConstants.FileType fileType, boolean flag, OnFinishListener<Integer> listener);

    /**
     * The file is read using a package type, a directory and a JSON array name.
     */
    void importPhrases(String path, int packageType, String dirPath, String jsonArrayName, ImeInstallResultListener listener);

    void loadPhraseList(FinishListener<List<PhraseData>> listener);

    void loadUserPhrases(FinishListener<UserPhraseData> listener);

    /**
     * The result arrives as an Integer through the listener.
     */
    void saveUserPhrases(UserPhraseData data, FinishListener<Integer> listener);
}
