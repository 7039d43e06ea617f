/*
 * Carries a reply's status, request id and payload to the main thread.
 */
package app;

class TranslateResult {
    int resultCode;
    long requestId;
    Object response;
}
