/*
 * Path and callback pair carried as Message.obj to ImageSendHandler; the path is null on some
 * error messages.
 */
package app;

class SendRequest {
    final String imagePath;
    final ResultCallback5 callback;

    SendRequest(String imagePath, ResultCallback5 callback) {
        this.imagePath = imagePath;
        this.callback = callback;
    }
}
