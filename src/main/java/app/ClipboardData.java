package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;

import java.util.ArrayList;

/**
 * The data of the emoticon business (slot 5 of BusinessHub): the emoticon store (HotwordDict, as
 * the backup and the remote emoticon service use it) that also installs a downloaded emoticon
 * package and loads its emoticon groups.
 */
public interface ClipboardData extends HotwordDict {

    /**
     * Installs the emoticon package unzipped at this path (DictUnzipInstallTask).
     */
    void install(String path);

    /**
     * Loads the emoticon groups (symbol sets, ShareAppItem mode 10 holding the emoticons); the
     * listener gets them as a list.
     */
    void loadWithListener(OnFinishListener<ArrayList<ShareAppItem>> listener, boolean refresh);
}
