package app;

public class PluginStateManager {
}
