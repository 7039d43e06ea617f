package app;

/**
 * A pool that keeps objects until they are all dropped at once, as the theme's drawables are on
 * a theme switch.
 */
public interface IPool<T> {
    void add(T item);

    int size();

    void clearAll();
}
