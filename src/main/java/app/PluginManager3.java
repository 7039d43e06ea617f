package app;

public class PluginManager3 {
}
