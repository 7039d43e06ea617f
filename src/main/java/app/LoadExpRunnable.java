/*
 * Marks the holder's load state as 1 and loads expressions for the id. It sends state 1 with the
 * load type only when that load returns true, then refreshes the list in every case.
 */
package app;

class LoadExpRunnable implements Runnable {
    final CandidateSettingsHolder owner;
    final String expressionId;
    final int loadType;

    LoadExpRunnable(CandidateSettingsHolder holder, String id, int loadType) {
        this.owner = holder;
        this.expressionId = id;
        this.loadType = loadType;
    }

    @Override
    public void run() {
        this.owner.loadState = 1;
        if (this.owner.loadExpressions(this.expressionId)) {
            CandidateSettingsHolder.sendState(this.owner, 1, this.loadType);
        }
        this.owner.refreshExpressions(false);
    }
}
