package app;

/**
 * A data source of a business module: started when the module is created, stopped when it is
 * released, and giving its data (null until it is loaded).
 */
public interface Lifecycle<E> {

    void start();

    void stop();

    E get();
}
