/*
 * Holds a code, a timestamp, flags and a retry count that starts at 0, tied to an
 * AccountBackupManager.
 */
package app;

class TimedEntry
{
    final AccountBackupManager owner;

    int code;
    long timeMillis;
    int flags;
    int retryCount;

    TimedEntry(AccountBackupManager owner, int code, long timeMillis, int flags) {
        this.owner = owner;
        this.code = code;
        this.timeMillis = timeMillis;
        this.flags = flags;
    }
}
