/*
 * Declares a callback type generic over D, with no methods.
 */
package app;

public interface DataCallback<D> {
}
