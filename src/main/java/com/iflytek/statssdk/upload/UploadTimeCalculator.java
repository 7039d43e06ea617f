/*
 * Decides when uploads may run. It checks intervals against the wall clock, gives a fixed short
 * delay for real-time logs, and gives a delay that pushes an upload past the command's configured
 * rush hours. That last delay adds a random spread, so devices do not all upload when the rush
 * ends.
 */
package com.iflytek.statssdk.upload;

import com.iflytek.statssdk.config.LogConfiguration;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * 上传时机计算：间隔判断，以及避开高峰时段（LogConfiguration.getRushHours，按命令字配置的整点小时）
 */
public final class UploadTimeCalculator {

    /** 实时日志收集后的上传延迟 */
    private static final long REALTIME_DELAY_MILLIS = 3 * 1000L;

    /** 高峰结束后再随机推迟的最长时间，把各设备的上传错开 */
    private static final int RUSH_SPREAD_MILLIS = 10 * 60 * 1000;

    private static final Random random = new Random();

    private UploadTimeCalculator() {
    }

    /**
     * 距上次的时间是否已超过间隔；时钟回拨时按已超过处理
     */
    public static boolean isIntervalElapsed(long lastTime, long interval) {
        long now = System.currentTimeMillis();
        // Example: lastTime 1000, now 5000 and interval 3000 give 4000 >= 3000, so the result is
        // true. A now below lastTime means the clock went back, which also gives true.
        return now < lastTime || now - lastTime >= interval;
    }

    public static boolean isIntervalReached(long lastTime, long interval) {
        return isIntervalElapsed(lastTime, interval);
    }

    /**
     * 实时日志的上传延迟
     */
    public static long calculateDelay(long now) {
        // now is not used; the delay is always three seconds.
        return REALTIME_DELAY_MILLIS;
    }

    /**
     * 当前处于该命令的高峰时段时，返回到高峰结束（再加随机错开）的毫秒数，否则0
     */
    public static long getRemainingDelayMillis(String cmd, long now) {
        List<Integer> rushHours = LogConfiguration.getRushHours(cmd);
        if (rushHours == null || rushHours.isEmpty()) {
            return 0L;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        if (!rushHours.contains(calendar.get(Calendar.HOUR_OF_DAY))) {
            return 0L;
        }
        // Move hour by hour to the first hour that is not a rush hour.
        Calendar end = (Calendar) calendar.clone();
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        // Example: with rush hours 8 and 9 and now 08:40, end starts at 08:00 and steps to 10:00,
        // so the delay is 80 minutes plus 0 to 10 minutes. The 24-step bound stops the loop when
        // every hour is a rush hour, leaving end one day ahead.
        for (int i = 0; i < 24 && rushHours.contains(end.get(Calendar.HOUR_OF_DAY)); i++) {
            end.add(Calendar.HOUR_OF_DAY, 1);
        }
        return end.getTimeInMillis() - now + random.nextInt(RUSH_SPREAD_MILLIS);
    }

    public static long calculateRushDelay(String cmd, long now) {
        return getRemainingDelayMillis(cmd, now);
    }
}
