package app;

public class PluginFileVerifier {
}
