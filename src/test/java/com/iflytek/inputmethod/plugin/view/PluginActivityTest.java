/*
 * Robolectric test of the plugin manager list. It opens PluginActivity with a view_source extra
 * and waits for a local plugin and an online one. It downloads the online one until CorePlugins
 * returns its implementation and its row turns local. It then taps that row, builds the detail
 * page from the intent the list started and waits for the enabled status. Finally it uninstalls
 * the local plugin in manager mode after confirming the dialog, and checks that its row and APK
 * file are gone.
 */
package com.iflytek.inputmethod.plugin.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.coreplugin.CorePlugins;
import com.iflytek.inputmethod.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.PluginUtils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The plugin manager list. */
@RunWith(RobolectricTestRunner.class)
public class PluginActivityTest extends PluginScreens {

    /** The plugin list: local plugins merged with the server's; download and uninstall from it. */
    @Test
    public void listMergesLocalAndOnlinePluginsAndActsOnThem() throws Exception {
        installTool();

        Intent intent = new Intent(app, PluginActivity.class).putExtra("view_source", "-101");
        PluginActivity activity = Robolectric.buildActivity(PluginActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.plugin_manager_show_listview);
        // Local and server rows arrive separately, so both are awaited before either is inspected.
        await(() -> item(list, "com.example.other") != null && item(list, "com.example.tool") != null);
        assertTrue(item(list, "com.example.tool").isLocal());
        assertTrue(!item(list, "com.example.other").isLocal());

        clickButton(list, "com.example.other");
        // The implementation is awaited first, then the row's switch to local.
        await(() -> CorePlugins.getImplementation("com.example.other") != null);
        await(() -> item(list, "com.example.other").isLocal());

        // a tap on the row opens the plugin's detail page, which shows it enabled
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by identity to find the adapter position to tap.
            if (list.getAdapter().getItem(i) == item(list, "com.example.other")) {
                list.performItemClick(null, i, i);
            }
        }
        // Robolectric records started activities without launching them, so the detail page is
        // built from that recorded intent.
        final TextView status = (TextView) Robolectric.buildActivity(PluginDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get().findViewById(R.id.plugin_status);
        await(() -> app.getString(R.string.settings_skin_local_enable).contentEquals(status.getText()));

        activity.findViewById(R.id.common_manager_button).performClick();
        clickButton(list, "com.example.tool");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row disappears once the uninstall completes.
        await(() -> item(list, "com.example.tool") == null);
        // Uninstall must also delete the plugin's APK file.
        assertTrue(!new File(PluginUtils.getPluginApkPath(app, "com.example.tool")).exists());
    }
}
