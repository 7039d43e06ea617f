package app;

import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhraseDataManager;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseData;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseGroupData;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseAddActivity;

import java.util.List;

/**
 * Stores the phrase the add screen appended to its group (the group first, then the phrase in
 * it) and reports the result code. Without the service yet it reports a database failure (6).
 */
public class CustomPhraseAddTask implements Runnable {

    final CustomPhraseAddActivity activity;

    public CustomPhraseAddTask(CustomPhraseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ICustomPhraseDataManager manager = CustomPhraseAddActivity.getDataManager(activity);
        CustomPhraseGroupData group = CustomPhraseAddActivity.getGroupData(activity);
        int result = ICustomPhraseDataManager.RESULT_NO_GROUP;
        List<CustomPhraseData> items = group == null ? null : group.getItems();
        if (manager != null && items != null && !items.isEmpty()) {
            CustomPhraseData phrase = items.get(items.size() - 1);
            long groupId = manager.addCustomPhraseGroup(group);
            group.setId(groupId);
            phrase.setGroupId((int) groupId);
            result = manager.addCustomPhrase(phrase);
        }
        CustomPhraseAddActivity.getController(activity).postSaveResult(result, group);
    }
}
