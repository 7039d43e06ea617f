/*
 * Holds one theme's saved alpha with the time it was last set, and converts it to and from a
 * "key,alpha,timestamp" text record; ordering puts the newest timestamp first.
 */
package app;

import android.text.TextUtils;

import java.util.StringTokenizer;

class AlphaEntry implements Comparable {

    final KeyboardSettings settings;
    String key;
    int alpha;
    long timestamp;

    @Override
    public int compareTo(Object another) {
        return compareTimestamp((AlphaEntry) another);
    }

    AlphaEntry(KeyboardSettings setting) {
        this.settings = setting;
    }

    AlphaEntry(KeyboardSettings setting, String key, int alpha) {
        this.settings = setting;
        this.key = key;
        this.alpha = alpha;
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Returns false and leaves the fields untouched when the text is empty, has fewer than three
     * comma tokens, or a number fails to parse. Extra tokens are ignored and empty tokens are
     * skipped, so "a,,5,7" reads as key a, alpha 5, timestamp 7.
     */
    public boolean parseFrom(String entry) {
        if (TextUtils.isEmpty(entry)) {
            return false;
        }

        StringTokenizer values = new StringTokenizer(entry, ",", false);
        if (values.countTokens() < 3) {
            return false;
        }

        String k;
        int a;
        long t;
        try {
            k = values.nextToken();
            a = Integer.parseInt(values.nextToken());
            t = Long.parseLong(values.nextToken());
        } catch (Exception e) {
            return false;
        }
        this.key = k;
        this.alpha = a;
        this.timestamp = t;
        return true;
    }

    public void appendTo(StringBuilder entry) {
        entry.append(key).append(",").append(alpha).append(",").append(timestamp);
    }

    /**
     * Reversed order: a later timestamp returns -1, so a PriorityQueue of entries polls the newest
     * first.
     */
    public int compareTimestamp(AlphaEntry another) {
        if (this.timestamp < another.timestamp) {
            return 1;
        } else if (this.timestamp > another.timestamp) {
            return -1;
        } else {
            return 0;
        }
    }
}
