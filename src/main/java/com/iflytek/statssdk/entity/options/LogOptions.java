/*
 * Holds a log's switch, importance strategy and timely strategy, and every instance is made
 * through the package-private constructor, which normalizes all three values. The nested Builder
 * gathers raw values, defaulting to on, 2 and 2, and build() passes them through that constructor.
 * newBuilder() seeds a Builder from an existing instance, so a caller can change a few settings
 * and keep the rest.
 */
package com.iflytek.statssdk.entity.options;

import com.iflytek.statssdk.config.LogTypeRegistry;

import java.util.HashSet;
import java.util.Set;

/**
 * 日志属性参数结构体<p/>
 * 包括：是否开启日志，日志重要性策略，日志实时性策略
 */
public class LogOptions {
    public static final int LOG_SWITCH_ON = 1;
    public static final int LOG_SWITCH_OFF = 0;
    int mLogSwitch;
    int mImportance;
    int mTimely;
    private static final Set<Integer> SWITCH_SET = new HashSet<Integer>(2);

    static {
        SWITCH_SET.add(LOG_SWITCH_ON);
        SWITCH_SET.add(LOG_SWITCH_OFF);
    }

    /**
     * A switch value outside {0, 1} falls back to on, so 5 becomes LOG_SWITCH_ON. Importance and
     * timely are stored as LogTypeRegistry's check methods return them.
     */
    LogOptions(int logSwitch, int importance, int timely) {
        // 开关
        mLogSwitch = SWITCH_SET.contains(logSwitch) ? logSwitch : LOG_SWITCH_ON;
        // 重要性
        mImportance = LogTypeRegistry.checkImportanceValue(importance);
        // 实时性
        mTimely = LogTypeRegistry.checkTimelyValue(timely);
    }

    public boolean isLogSwitchOn() {
        // This tests against off rather than on, so any value other than 0 counts as on.
        return mLogSwitch != LOG_SWITCH_OFF;
    }

    public int getImportanceStrategy() {
        return mImportance;
    }

    public int getTimelyStrategy() {
        return mTimely;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        int bSwitch = LOG_SWITCH_ON;
        int bImportance = 2;
        int bTimely = 2;

        public Builder() {
        }

        /**
         * Copies the fields straight from the given instance, so setters override only the values
         * they touch.
         */
        public Builder(LogOptions options) {
            bSwitch = options.mLogSwitch;
            bImportance = options.mImportance;
            bTimely = options.mTimely;
        }

        public LogOptions build() {
            return new LogOptions(bSwitch, bImportance, bTimely);
        }

        /**
         * The setters do no checking; values are normalized only when build() runs the LogOptions
         * constructor.
         */
        public Builder setLogSwitch(int logSwitch) {
            bSwitch = logSwitch;
            return this;
        }

        public Builder setImportanceStrategy(int importance) {
            bImportance = importance;
            return this;
        }

        public Builder setTimelyStrategy(int timely) {
            bTimely = timely;
            return this;
        }
    }
}
