/*
 * Empty final implementation of Marker, with no state or behaviour of its own.
 */
package app;

final class PictureSinkAdapter implements Marker {
    PictureSinkAdapter() {
    }
}
