/*
 * Robolectric test of an APK plugin in the plugin list. It turns on a server config flag,
 * registers GreenPlug's PluginManagerService for binding, opens PluginActivity and waits for the
 * game row to appear. Clicking the row's button installs the plugin into GreenPlug with
 * versionCode 2, and switching the list to manager mode and confirming the dialog uninstalls it.
 * At the end, the application's broadcasts must include GreenPlug's PACKAGE_ADDED and
 * PACKAGE_REMOVED for that package.
 */
package com.iflytek.inputmethod.plugin.view;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.iflytek.greenplug.server.service.PluginManagerService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.gp.GreenPluginUtils;
import com.iflytek.inputmethod.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An APK plugin runs through GreenPlug, as the list installs and uninstalls it. */
@RunWith(RobolectricTestRunner.class)
public class ApkPluginTest extends PluginScreens {

    /** An APK plugin from the list: installed into GreenPlug, then uninstalled from the list's manager mode. */
    @Test
    public void apkPluginIsInstalledIntoGreenPlugAndUninstalled() throws Exception {
        // the server lets the list show APK plugins
        Map<String, Integer> blc = new HashMap<String, Integer>();
        blc.put("010100", 1);
        BlcConfig.setBlcConfig(blc);
        // the host's part: binding GreenPlug's plugin manager service creates it
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, PluginManagerService.class),
                Robolectric.setupService(PluginManagerService.class).onBind(new Intent()));
        installTool();

        PluginActivity activity = Robolectric.buildActivity(PluginActivity.class,
                new Intent(app, PluginActivity.class)).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.plugin_manager_show_listview);
        // Rows arrive asynchronously, so the test waits before using the row.
        await(() -> item(list, "com.example.game") != null);
        clickButton(list, "com.example.game");
        // The row turns local once the install finishes.
        await(() -> item(list, "com.example.game").isLocal());
        assertTrue(GreenPluginUtils.isGreenInstallByPackageName("com.example.game"));
        // GreenPlug must report the version code the package was built with.
        assertEquals(2, GreenPluginUtils.getPackageInfo("com.example.game").versionCode);

        // In manager mode the same row button uninstalls, behind a confirmation dialog.
        activity.findViewById(R.id.common_manager_button).performClick();
        clickButton(list, "com.example.game");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until GreenPlug no longer reports the package.
        await(() -> !GreenPluginUtils.isGreenInstallByPackageName("com.example.game"));
        List<String> sent = new ArrayList<String>();
        // Each broadcast becomes "action data" so the assertion can match both events, and the
        // list serves as the failure message.
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            sent.add(broadcast.getAction() + " " + broadcast.getDataString());
        }
        assertTrue(sent.toString(), sent.contains("com.iflytek.greenplug.PACKAGE_ADDED package://com.example.game")
                && sent.contains("com.iflytek.greenplug.PACKAGE_REMOVED package://com.example.game"));
    }
}
