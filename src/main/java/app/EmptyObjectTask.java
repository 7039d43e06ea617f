/*
 * A Lifecycle whose start and stop do nothing and whose get returns null.
 */
package app;

public class EmptyObjectTask implements Lifecycle<Object> {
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
