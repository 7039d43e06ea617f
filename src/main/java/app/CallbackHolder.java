/*
 * Pairs a request id with the callback that awaits it. A result counts only if its id matches.
 */
package app;

/**
 * id 待比较
 */
class CallbackHolder<T> {
    int id;
    DataCallback2<T> callback;
    final InputDataManager owner;

    CallbackHolder(InputDataManager owner) {
        this.owner = owner;
    }

    /**
     * Overwrites both values, so only the latest request stays awaited.
     */
    public void set(int id, DataCallback2<T> callback) {
        this.id = id;
        this.callback = callback;
    }
}
