/*
 * Reports the user's choice on a privacy dialog: accept from confirm, reject from cancel or
 * dismissal.
 */
package app;

public interface AuthDeclListener {
    public void onAccept();

    public void onReject();
}
