package app;

/**
 * Told when an offline speech operation of AitalkUtil has finished.
 */
public interface IAitalkCallback {

    int ACTION_DISABLE = 1;
    int ACTION_OPTIMIZE_CONTACTS = 2;
    int ACTION_INSTALL_INIT = 3;

    /**
     * @param action one of the ACTION_ constants
     * @param errorCode 0 on success
     */
    void onAitalkResult(int action, int errorCode);
}
