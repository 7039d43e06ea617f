/*
 * Generic interface with a type parameter and no methods.
 */
package app;

public interface Callback2<D> {
}
