/*
 * Holds the data for one plugin download: source URL, local file path, a silent flag, and the icon
 * path and name to display.
 */
package app;

public class PluginDownloadRecord {

    private String url;
    private String filePath;
    private boolean silent;
    private String iconPath;
    private String displayName;

    /**
     * Only null counts as missing here; an empty string counts as set.
     */
    public boolean isFilePathNull() {
        return filePath == null;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
