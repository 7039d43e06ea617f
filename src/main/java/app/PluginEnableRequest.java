package app;

public class PluginEnableRequest {
}
