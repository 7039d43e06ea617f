/*
 * A Lifecycle with no-op start and stop whose get always returns null.
 */
package app;

public class NullResultTask implements Lifecycle<Object> {
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public Object get() {
        return null;
    }
}
