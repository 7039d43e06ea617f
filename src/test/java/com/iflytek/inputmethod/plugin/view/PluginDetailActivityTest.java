package com.iflytek.inputmethod.plugin.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.iflytek.coreplugin.CorePlugins;
import com.iflytek.inputmethod.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The detail page and the screen hosting a plugin's own view. */
@RunWith(RobolectricTestRunner.class)
public class PluginDetailActivityTest extends PluginScreens {

    /** The detail page as the keyboard menu opens it for a plugin: download, install, enable, disable. */
    @Test
    public void detailPageInstallsEnablesAndDisablesAPlugin() throws Exception {
        Intent intent = new Intent(app, PluginDetailActivity.class)
                .putExtra("key_plugin_package", "com.example.tool").putExtra("key_view_type", "DetailView");
        final PluginDetailActivity detail = Robolectric.buildActivity(PluginDetailActivity.class, intent).setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.plugin_name);
        await(() -> "P0".contentEquals(name.getText()));
        final View button = detail.findViewById(R.id.pulgin_install_btn);
        final TextView status = (TextView) detail.findViewById(R.id.plugin_status);
        button.performClick();
        // downloaded and installed; the download asks to enable it too: when the install result
        // reaches the page before that enable is done, the page offers to enable it
        final String enabled = app.getString(R.string.settings_skin_local_enable);
        await(() -> enabled.contentEquals(status.getText())
                || app.getString(R.string.plugin_enable).contentEquals(((TextView) button).getText()));
        if (!enabled.contentEquals(status.getText())) {
            button.performClick();
        }
        await(() -> app.getString(R.string.settings_skin_local_enable).contentEquals(status.getText()));
        assertNotNull(CorePlugins.getImplementation("com.example.tool"));
        // the enabled plugin shows its own view on the page
        assertEquals("tool DetailView", ((TextView) ((android.view.ViewGroup) detail.findViewById(R.id.plugin_setup)).getChildAt(0)).getText());

        // the screen hosting a plugin's own view
        PluginDefaultActivity host = Robolectric.buildActivity(PluginDefaultActivity.class, new Intent(app, PluginDefaultActivity.class)
                .putExtra("key_plugin_package", "com.example.tool").putExtra("key_view_type", "DefaultView")).setup().get();
        assertTrue(host.getTitle().toString().endsWith("-P0"));

        button.performClick();
        await(() -> app.getString(R.string.settings_skin_local_normal).contentEquals(status.getText()));
        assertNull(CorePlugins.getImplementation("com.example.tool"));
    }

    /** The page asks the server for its own plugin: each offered one shows, an unknown one none. */
    @Test
    public void detailPageShowsThePluginItWasOpenedFor() throws Exception {
        assertEquals("P1", shownName(open("com.example.other")));
        assertEquals("P2", shownName(open("com.example.game")));
        final PluginDetailActivity unknown = open("com.example.unknown");
        final TextView wait = (TextView) unknown.findViewById(R.id.setting_plugin_wait_textview);
        await(() -> app.getString(R.string.setting_reload_button_text).contentEquals(wait.getText()));
        assertEquals(app.getString(R.string.setting_no_data), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) unknown.findViewById(R.id.plugin_name)).getText().toString());
    }

    private PluginDetailActivity open(String pluginPackage) {
        return Robolectric.buildActivity(PluginDetailActivity.class, new Intent(app, PluginDetailActivity.class)
                .putExtra("key_plugin_package", pluginPackage).putExtra("key_view_type", "DetailView")).setup().get();
    }

    private static String shownName(PluginDetailActivity detail) throws Exception {
        final TextView name = (TextView) detail.findViewById(R.id.plugin_name);
        await(() -> name.getText().length() > 0);
        return name.getText().toString();
    }
}
