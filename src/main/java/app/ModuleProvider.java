/*
 * Shared services that BusinessHub hands to the modules it creates, from settings and input-mode
 * config to resources, plugins and the plugin summary cache.
 */
package app;

public interface ModuleProvider {
    ThemeResourceLoader getThemeResourceLoader();

    KeyboardSettings getConfigSource();

    InputModeConfig getConfigManager();

    CustomCandListener getImeStateProvider();

    StyleResolver getPredictionData();

    ColorDrawableProvider getWordData();

    FontManager getResourceData();

    PluginManager4 getPluginRegistry();

    PluginSummaryCache getDataCacheStore();
}
