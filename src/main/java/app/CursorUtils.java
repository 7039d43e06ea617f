package app;

import android.database.Cursor;

/**
 * Closes cursors without letting a failure on close escape.
 */
public final class CursorUtils {

    private CursorUtils() {
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (RuntimeException e) {
                // nothing to do
            }
        }
    }
}
