/*
 * Holds a request id and its response object for handler messages.
 */
package app;

final class ResultMessage {
        long requestId;
        Object data;
    }
