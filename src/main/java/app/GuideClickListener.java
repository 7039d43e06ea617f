/*
 * On a click, fetches the activity's guide popup through the activity's static accessor and
 * dismisses it only if one exists and is still showing, so a second click does nothing.
 */
package app;

import android.view.View;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseListActivity;

/**
 * The guide's button closes the guide.
 */
public class GuideClickListener implements View.OnClickListener {

    final CustomPhraseListActivity activity;

    public GuideClickListener(CustomPhraseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PopupWindow popup = CustomPhraseListActivity.getGuidePopup(activity);
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
