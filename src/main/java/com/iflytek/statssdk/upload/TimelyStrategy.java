/*
 * Defines the three timeliness levels, 1 being realtime and 3 being delayed, and the fixed order
 * 1, 2, 3 in which they are walked. The list is unmodifiable, so that order cannot change at run
 * time.
 */
package com.iflytek.statssdk.upload;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 日志及时性：1 实时，2 普通，3 延后；取日志上传时按 TIMELY_SORT_LIST 的顺序
 */
public final class TimelyStrategy {

    public static final int TIMELY_REALTIME = 1;
    public static final int TIMELY_NORMAL = 2;
    public static final int TIMELY_DELAY = 3;

    public static final List<Integer> TIMELY_SORT_LIST = Collections.unmodifiableList(
            Arrays.asList(TIMELY_REALTIME, TIMELY_NORMAL, TIMELY_DELAY));

    private TimelyStrategy() {
    }
}
