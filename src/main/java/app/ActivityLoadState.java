package app;

/**
 * Whether the bundle holding a component is loaded (started) in this process.
 */
public class ActivityLoadState {
    private final String bundleName;
    private final boolean loaded;

    public ActivityLoadState(String bundleName, boolean loaded) {
        this.bundleName = bundleName;
        this.loaded = loaded;
    }

    public String getBundleName() {
        return bundleName;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
