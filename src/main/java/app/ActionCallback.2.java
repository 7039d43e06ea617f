package app;

public interface ActionCallback {
    /**
     * Exactly one of onAction or onCancel is expected to describe the outcome.
     */
    void onAction();
    void onCancel();
}
