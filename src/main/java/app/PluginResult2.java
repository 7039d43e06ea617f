package app;

/**
 * The outcome of one plugin operation: the plugin and its result code (0 is success, 7000xx the
 * reasons of a failure).
 */
public class PluginResult2 {

    public String pluginId;

    public int resultCode;
}
