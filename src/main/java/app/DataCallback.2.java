/*
 * Lets a caller start and stop a source, and read a value of type E through get.
 */
package app;

public interface DataCallback<E> {
    void start();
    void stop();
    E get();
}
