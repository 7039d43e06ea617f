package app;

public class PluginInitRequest {
}
