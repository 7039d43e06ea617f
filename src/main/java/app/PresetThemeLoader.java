package app;

/**
 * Loader of the preset plain-colour themes (the ids ThemeDataManager lists as preset): they use
 * the built-in layout with the base applier's mapping.
 */
public class PresetThemeLoader extends SkinApplierBase {
}
