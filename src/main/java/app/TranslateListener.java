/*
 * Callbacks fired as a translation becomes pending, succeeds or fails.
 */
package app;

/**
 * 文本翻译监听器
 */
public interface TranslateListener {
    void onTranslatePending();

    void onTranslateSuccess();

    void onTranslateFailed();
}
