package app;

/**
 * What plays on the keyboard panel while the input view shows (the key notices): it hears when
 * the input view starts and when it is shown in its container.
 */
public interface PanelController {

    /** The input view starts to show. */
    void onStartInputView();

    /** The input view is shown in the container. */
    void onStartInputViewFinish(KeyboardContainer container);

    /**
     * Binds the panel to a container (the same as the input view being shown in it).
     */
    default void attach(KeyboardContainer container) {
        onStartInputViewFinish(container);
    }
}
