package app;

/** Callback reporting a loaded item together with its name and a flag. */
public interface ItemLoadCallback<T> {

    /**
     * Delivers the name, the flag and the loaded data together.
     */
    void onLoaded(String name, boolean type, T data);
}
