package app;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of one kind of event of a business module. Registering twice keeps one entry;
 * the event source walks a copy, so a listener may unregister while it is called.
 */
public class CallbackRegistry<T> {

    private final List<T> callbacks = new ArrayList<T>();

    public synchronized void register(T callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void unregister(T callback) {
        callbacks.remove(callback);
    }

    /** A copy of the registered listeners, in registration order. */
    public synchronized List<T> getCallbacks() {
        return new ArrayList<T>(callbacks);
    }
}
