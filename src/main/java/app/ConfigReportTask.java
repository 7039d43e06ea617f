/*
 * Uploads client info built from DataEncryptor's encrypted data for the owner's context through
 * the owner's connect manager.
 */
package app;

class ConfigReportTask implements Runnable {

    final AssistHandler owner;

    ConfigReportTask(AssistHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.connectManager.uploadClientInfo(null, DataEncryptor.getEncryptedData(owner.context), null);
    }
}
