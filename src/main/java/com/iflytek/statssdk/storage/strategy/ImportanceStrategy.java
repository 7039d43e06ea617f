/*
 * Defines the four importance levels, 1 being most important, and the fixed order 1, 2, 3, 4 in
 * which they are walked. LogStorageImpl.getLogCount counts only these four levels.
 */
package com.iflytek.statssdk.storage.strategy;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 日志重要度：1 最重要，4 最次要；取日志上传时按 IMPORTANCE_SORT_LIST 的顺序分配流量
 */
public final class ImportanceStrategy {

    public static final int IMPORTANCE_HIGHEST = 1;
    public static final int IMPORTANCE_HIGH = 2;
    public static final int IMPORTANCE_NORMAL = 3;
    public static final int IMPORTANCE_LOW = 4;

    /**
     * Unmodifiable so no caller can reorder or extend the shared iteration order.
     */
    public static final List<Integer> IMPORTANCE_SORT_LIST = Collections.unmodifiableList(
            Arrays.asList(IMPORTANCE_HIGHEST, IMPORTANCE_HIGH, IMPORTANCE_NORMAL, IMPORTANCE_LOW));

    private ImportanceStrategy() {
    }
}
