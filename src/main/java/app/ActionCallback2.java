package app;

public interface ActionCallback2 {
    /**
     * Exactly one of onAction or onCancel is expected to describe the outcome.
     */
    void onAction();
    void onCancel();
}
