/*
 * Callbacks through which ball views report actions, drags, releases, dismissals and long presses.
 */
package app;

public interface BallActionListener {
    void onAction(int action);

    void onDrag(float dx, float dy);

    void onRelease();

    void onDismiss();

    void onLongPress();

}
