/*
 * Mutable holder of one expression request: its icon URL, local path, id, name, result, success
 * flag and callback, tied to a holder.
 */
package app;

class ExpRequest {
    String iconUrl;
    String localPath;
    EmojiGroup result;
    ResultCallback7<EmojiGroup> callback;
    String expressionId;
    String expressionName;
    boolean success;
    final CandidateSettingsHolder owner;

    ExpRequest(CandidateSettingsHolder holder) {
        this.owner = holder;
    }
}
