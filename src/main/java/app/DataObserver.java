package app;

public interface DataObserver<T> {
    /**
     * Reports an id, a state flag and the data, which may be null.
     */
    void onDataChanged(int id, boolean newState, T data);
}
