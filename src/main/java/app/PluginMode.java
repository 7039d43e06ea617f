package app;

/**
 * Declares two constants, NORMAL and MANAGER, with no fields or behaviour.
 */
public enum PluginMode {
    NORMAL,
    MANAGER
}
