/*
 * Holds the saved file path from one download, or null.
 */
package app;

/**
 * 关键广告结果传递数据类
 */
final class DownloadResult {

    String path;
}
