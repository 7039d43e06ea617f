/*
 * Lets engine setup report its signature check, creation result and init status.
 */
package app;

public interface EngineStatusListener {

    void setSignatureCheckSuccess(boolean signatureCheckSuccess);

    void onEngineInited(boolean isCreated);

    void setEngineInitStatus(int engineInitStatus);
}
