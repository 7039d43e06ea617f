package app;

public class PluginInstallRequest {
}
