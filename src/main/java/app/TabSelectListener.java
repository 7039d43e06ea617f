/*
 * Handles a finished emoticon request by filling the expression panel's emoticon panel and
 * selecting a tab. Nothing happens unless the panel is visible, has an emoticon panel and an input
 * context, and the list is non-null. The stored last tab is compared with each item's mode, and
 * the first matching index is selected.
 */
package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import java.util.ArrayList;

class TabSelectListener implements OnFinishListener {
    final ExpressionController panel;

    TabSelectListener(ExpressionController panel) {
        this.panel = panel;
    }

    @Override
    public void onFinish(boolean success, Object o, Object extra) {
        selectMatchingTab(success, (ArrayList) o, extra);
    }

    public void selectMatchingTab(boolean success, ArrayList<ShareAppItem> list, Object extra) {
        if ((this.panel.visible) && (this.panel.emoticonPanel != null) && (this.panel.imeContext != null) && (list != null)) {
            panel.emoticonPanel.setEmoticons(list);
            int category = RunConfig.getEmoticonLastTab();
            // With an empty list the loop never runs, so no tab is selected even when no category
            // is stored. A stored category that matches no item leaves the selection unchanged.
            // Example: category 2 with item modes 0, 2 and 5 selects tab 1.
            for (int i = 0; i < list.size(); i++) {
                // no stored category: fall back to the default tab
                if (category < 0) {
                    panel.emoticonPanel.setSelectedTab(3);
                    return;
                }
                if (list.get(i).getMode() == category) {
                    panel.emoticonPanel.setSelectedTab(i);
                    return;
                }
            }
        }
    }
}
