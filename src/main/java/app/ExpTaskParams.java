/*
 * Pairs an expression id with a status for the holder's tasks.
 */
package app;

class ExpTaskParams {
    String expressionId;
    int status;
    final CandidateSettingsHolder owner;

    ExpTaskParams(CandidateSettingsHolder holder) {
        this.owner = holder;
    }
}
