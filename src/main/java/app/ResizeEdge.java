/*
 * Names four edges: left, top, right and bottom.
 */
package app;

enum ResizeEdge {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM;
}
