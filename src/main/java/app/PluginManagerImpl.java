package app;

public class PluginManagerImpl {
}
