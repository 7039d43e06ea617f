/*
 * Callback contract for sending crawler parameters, receiving a code with the chosen item, reset,
 * cancel and numbered messages.
 */
package app;

public interface InputCallback {

    public void onParamsSent(String crawlerClass, String... params);

    public void onCodeReceived(String code, int choseItem);

    public void onReset();

    public void onCancel();

    public void onMessage(int msgId, String infoStr);
}
