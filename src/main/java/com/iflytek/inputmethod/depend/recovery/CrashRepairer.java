package com.iflytek.inputmethod.depend.recovery;

import java.util.Map;

/**
 * Repairs what a crash (or ANR) left behind. params holds the crash record: exname, crashtime,
 * count (crashes in a row), type and progressname.
 */
public interface CrashRepairer {
    /**
     * Whether this repairer handles the crash after an action of the given type.
     */
    boolean accept(int type, Map<String, String> params);

    /**
     * Repairs; the result (>= 0) is reported back as the crash's repair result.
     */
    int repair(int type, Map<String, String> params);
}
