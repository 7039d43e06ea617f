/*
 * Holds a visible flag and an enabled flag for the owner.
 */
package app;

/** 状态 */
class DrawableState {
    final InputDataManager owner;
    boolean visible;
    boolean enabled;

    DrawableState(InputDataManager owner) {
        this.owner = owner;
    }
}
