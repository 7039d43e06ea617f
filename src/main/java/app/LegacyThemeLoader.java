package app;

/**
 * Loader of the oldest themes, which carry no layout of their own (protocol below 1.0, theme
 * version below 8): their images are mapped onto the built-in layout by the base applier, and
 * ThemeDataManager gives them the fixed theme alpha.
 */
public class LegacyThemeLoader extends SkinApplierBase {
}
