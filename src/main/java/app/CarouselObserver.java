/*
 * Empty interface with no members.
 */
package app;

public interface CarouselObserver {
}
