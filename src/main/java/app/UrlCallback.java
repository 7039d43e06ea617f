package app;

/**
 * Url回调
 */

public interface UrlCallback {
    /**
     * 返回url
     * @param url
     */
    void onUrlReceived(String url);
}
