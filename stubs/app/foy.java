// Stand-in for the QQ open SDK's UI listener (obfuscated as app.foy in the app), written from the
// app's calls: the answer of a login or a share.
package app;

public interface foy {

    /**
     * response: the JSON object the QQ app answered (openid, access_token... for a login).
     */
    void onComplete(Object response);

    void onError(int code, String message);

    void onCancel();
}
