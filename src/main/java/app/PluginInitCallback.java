package app;

/**
 * 插件初始化后的回调
 */
public interface PluginInitCallback {

    /**
     * 初始化完成
     */
    void onInitDone();
}
