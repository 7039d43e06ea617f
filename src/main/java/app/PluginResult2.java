package app;

public class PluginResult2 {
}
