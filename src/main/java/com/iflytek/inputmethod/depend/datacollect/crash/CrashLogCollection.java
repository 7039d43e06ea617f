package com.iflytek.inputmethod.depend.datacollect.crash;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Recent operation steps and parameters kept per module tag (for example "LocalEngine"), read
 * when that module reports a crash so the report tells what led to it. At most 50 steps are
 * kept per tag, the oldest dropped first.
 */
public final class CrashLogCollection {

    static final int MAX_STEPS = 50;

    private static final HashMap<String, LinkedList<String>> STEPS = new HashMap<String, LinkedList<String>>();
    private static final HashMap<String, HashMap<String, String>> PARAMS =
            new HashMap<String, HashMap<String, String>>();

    private CrashLogCollection() {
    }

    public static synchronized void addCrashOpLog(String tag, String step) {
        if (tag == null || step == null) {
            return;
        }
        LinkedList<String> steps = STEPS.get(tag);
        if (steps == null) {
            steps = new LinkedList<String>();
            STEPS.put(tag, steps);
        }
        steps.addLast(step);
        while (steps.size() > MAX_STEPS) {
            steps.removeFirst();
        }
    }

    public static synchronized void putCrashParm(String tag, String key, String value) {
        if (tag == null || key == null) {
            return;
        }
        HashMap<String, String> params = PARAMS.get(tag);
        if (params == null) {
            params = new HashMap<String, String>();
            PARAMS.put(tag, params);
        }
        params.put(key, value);
    }

    /** A copy of the steps kept for tag, oldest first, or null when there are none. */
    public static synchronized List<String> getCrashOpLog(String tag) {
        LinkedList<String> steps = STEPS.get(tag);
        return steps == null || steps.isEmpty() ? null : new ArrayList<String>(steps);
    }

    /** A copy of the parameters kept for tag, or null when there are none. */
    public static synchronized HashMap<String, String> getCrashParms(String tag) {
        HashMap<String, String> params = PARAMS.get(tag);
        return params == null || params.isEmpty() ? null : new HashMap<String, String>(params);
    }

    public static synchronized void clear(String tag) {
        STEPS.remove(tag);
        PARAMS.remove(tag);
    }
}
