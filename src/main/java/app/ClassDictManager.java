package app;

import android.content.Context;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.entity.NetworkClassDictCategoryItem;
import com.iflytek.inputmethod.blc.entity.NetworkClassDictInfoItem;
import com.iflytek.inputmethod.blc.entity.NetworkClassDictsInfo;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.smart.api.entity.ClassDictInfo;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps the user's class dictionaries current: for each dictionary of the server's list (answer
 * or push of the class dictionary command) that the engine has loaded in an older version, the
 * new version is downloaded as a class dictionary (download type 2), which the install manager
 * then installs.
 */
class ClassDictManager {

    private static final String TAG = "ClassDictManager";

    private final Context context;
    private final AssistProcessService assistService;
    private SmartDecode smartDecode;
    private DownloadHelper downloadHelper;

    ClassDictManager(Context context, AssistProcessService assistService, SmartDecode smartDecode) {
        this.context = context;
        this.assistService = assistService;
        this.smartDecode = smartDecode;
    }

    void setSmartDecode(SmartDecode smartDecode) {
        this.smartDecode = smartDecode;
    }

    /**
     * Gives the number of downloads started.
     */
    int handleClassDicts(NetworkClassDictsInfo info) {
        if (info == null || smartDecode == null || assistService == null
                || assistService.getDownloadHelper() == null) {
            return 0;
        }
        List<NetworkClassDictInfoItem> items = new ArrayList<NetworkClassDictInfoItem>();
        if (info.getDictInfoList() != null) {
            items.addAll(info.getDictInfoList());
        }
        if (info.getCategoryItems() != null) {
            for (NetworkClassDictCategoryItem category : info.getCategoryItems()) {
                if (category != null && category.getDictInfoList() != null) {
                    items.addAll(category.getDictInfoList());
                }
            }
        }
        int started = 0;
        for (NetworkClassDictInfoItem item : items) {
            if (item == null || item.getDictId() == null || item.getDownloadUrl() == null) {
                continue;
            }
            // Only dictionaries the user has are updated; a dictionary not loaded is left alone.
            ClassDictInfo local = findLoaded(smartDecode, item.getDictId());
            if (local == null || local.getDictVersion() >= item.getDictVersion()) {
                continue;
            }
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "update class dict " + item.getDictId() + " " + local.getDictVersion()
                        + " -> " + item.getDictVersion());
            }
            if (downloadHelper == null) {
                downloadHelper = new DownloadHelperImpl(context, assistService.getDownloadHelper());
            }
            downloadHelper.download(2, item.getDictName(), item.getDesc(), item.getDownloadUrl(),
                    DownloadUtils.getDownloadPath(), 262158, item.getBackupDownloadUrl());
            started++;
        }
        return started;
    }

    /**
     * The loaded class dictionary with the id, or null.
     */
    static ClassDictInfo findLoaded(SmartDecode smartDecode, String dictId) {
        Collection<ClassDictInfo> loaded = smartDecode.getLoadedClassDictList();
        if (loaded != null) {
            for (ClassDictInfo dict : loaded) {
                if (dict != null && dictId.equals(dict.getDictId())) {
                    return dict;
                }
            }
        }
        return null;
    }
}
