package app;

public interface PluginManager4 {
}
