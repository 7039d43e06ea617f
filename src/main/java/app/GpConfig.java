/*
 * Builds, once at class load, the path of gp_config.ini under PluginUtils.GREEN_PLUGIN_PATH.
 */
package app;

import java.io.File;

public class GpConfig {

    public final static String gpConfigPath =
            PluginUtils.GREEN_PLUGIN_PATH + File.separator + "gp_config.ini";
}
