/*
 * Run as a Runnable, it reads the data manager, the phrase opened for editing and its group from
 * the activity. It builds the edited phrase from the current phrase and map phrase, keeping the
 * old position and group id. A non-empty position field overrides the position. The manager
 * compares old and edited and returns a code, which the controller gets together with the group.
 */
package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhraseDataManager;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseData;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseGroupData;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseAddActivity;

/**
 * Saves the edit screen's changes to the phrase it opened with (same id and group) and reports
 * the result code.
 */
public class CustomPhraseUpdateTask implements Runnable {

    final CustomPhraseAddActivity activity;

    public CustomPhraseUpdateTask(CustomPhraseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ICustomPhraseDataManager manager = CustomPhraseAddActivity.getDataManager(activity);
        CustomPhraseData old = CustomPhraseAddActivity.getPhraseData(activity);
        CustomPhraseGroupData group = CustomPhraseAddActivity.getGroupData(activity);
        // Stays the reported code when there is no manager or no opened phrase.
        int result = ICustomPhraseDataManager.RESULT_NO_GROUP;
        if (manager != null && old != null) {
            CustomPhraseData edited = new CustomPhraseData(CustomPhraseAddActivity.getPhrase(activity),
                    CustomPhraseAddActivity.getMapPhrase(activity), old.getPos(), old.getGroupId());
            String position = CustomPhraseAddActivity.getPositionView(activity).getText().toString();
            // An empty field keeps the old position. Text such as "3" sets position 3. Non-numeric
            // text makes parseInt throw.
            if (!TextUtils.isEmpty(position)) {
                edited.setPos(Integer.parseInt(position));
            }
            result = manager.updateCustomPhrase(old, edited);
        }
        // Runs on every path, so the controller hears the default code when nothing was updated.
        CustomPhraseAddActivity.getController(activity).postSaveResult(result, group);
    }
}
