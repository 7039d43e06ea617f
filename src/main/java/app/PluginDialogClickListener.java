/*
 * Acts on a dialog click for one plugin item and ignores which button was pressed. Three fixed
 * plugin IDs each route to their own accessor on PluginActivity, and any other ID falls through to
 * the generic item handler.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.plugin.view.PluginActivity;

public class PluginDialogClickListener implements DialogInterface.OnClickListener {

    final PluginActivity pluginActivity;
    final PluginItem pluginItem;

    public PluginDialogClickListener(PluginActivity pluginActivity, PluginItem pluginItem) {
        this.pluginActivity = pluginActivity;
        this.pluginItem = pluginItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Compares IDs by exact, case-sensitive equality with the literal first, so a null ID
        // fails every match and reaches the generic branch.
        if ("08734f88-c932-11e4-8830-0800200c9a66".equals(pluginItem.getSummary().getPluginId())) {
            PluginActivity.clearClipBoardDataOf(pluginActivity);
        } else if ("7409B1E8-E141-D99B-F6E9-B155506E2D20".equals(pluginItem.getSummary().getPluginId())) {
            PluginActivity.clearCustomPhraseDataOf(pluginActivity);
        } else if ("3d352a50-29f9-416c-ab38-a629df8cc2de".equals(pluginItem.getSummary().getPluginId())) {
            PluginActivity.clearBiuBiuDataOf(pluginActivity);
        } else {
            PluginActivity.handlePluginItemOf(pluginActivity, pluginItem);
        }
    }
}
