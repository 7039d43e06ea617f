/*
 * Hands the list from a finished emoticon request to the expression panel's emoticon panel. It
 * does so only while the panel is visible and has an emoticon panel. The success flag and the
 * extra value play no part.
 */
package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;

import java.util.ArrayList;

class EmoticonsListener implements OnFinishListener {
    final ExpressionController panel;

    EmoticonsListener(ExpressionController panel) {
        this.panel = panel;
    }

    @Override
    public void onFinish(boolean success, Object o, Object extra) {
        // Unchecked cast; the payload is expected to be a list of ShareAppItem.
        setEmoticons(success, (ArrayList) o, extra);
    }

    public void setEmoticons(boolean success, ArrayList<ShareAppItem> list, Object extra){
        if ((this.panel.visible) && (this.panel.emoticonPanel != null)) {
            this.panel.emoticonPanel.setEmoticons(list);
        }
    }
}
