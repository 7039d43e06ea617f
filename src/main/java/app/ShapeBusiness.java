package app;

import android.content.Context;

/**
 * The data source of the user phrase business (slot 10 of BusinessHub): the user phrase store,
 * made when the business starts and dropped when it stops.
 */
public class ShapeBusiness implements Lifecycle<Object> {

    private final Context context;
    private UserPhraseDict store;

    public ShapeBusiness(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void start() {
        if (store == null) {
            store = new UserPhraseDataImpl(context);
        }
    }

    @Override
    public synchronized void stop() {
        store = null;
    }

    /** The user phrase store; null before start. */
    @Override
    public synchronized Object get() {
        return store;
    }
}
