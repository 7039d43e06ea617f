/*
 * Tracks a byte allowance that shrinks as logs are queried or uploaded. Callers compare remaining
 * against zero to decide when to stop. For example, a budget of 1000 followed by consume(300)
 * leaves remaining 700 and used 300, and toString gives "700/1000".
 */
package com.iflytek.statssdk.storage.budget;

/**
 * 字节额度：查询、上传日志时按字节扣减，用尽即停
 */
public class ByteBudget {

    private final long volume;
    private long remaining;

    public ByteBudget(long volume) {
        this.volume = volume;
        this.remaining = volume;
    }

    /**
     * 不限额度
     */
    public static ByteBudget unlimited() {
        // Long.MAX_VALUE as the volume means no realistic sum of consumed bytes brings remaining
        // down to zero.
        return new ByteBudget(Long.MAX_VALUE);
    }

    /** 总额度 */
    public long getVolume() {
        return volume;
    }

    public long remaining() {
        return remaining;
    }

    /**
     * Returns the same value as remaining().
     */
    public long getRemaining() {
        return remaining;
    }

    /** 已使用的字节数 */
    public long getUsed() {
        return volume - remaining;
    }

    public void consume(long bytes) {
        // Subtracts without a floor, so callers test remaining after consuming.
        remaining -= bytes;
    }

    public void setRemaining(long remaining) {
        this.remaining = remaining;
    }

    public void reset(long remaining) {
        // Only changes remaining; volume, and so the base used by getUsed, stays fixed at the
        // value given to the constructor.
        setRemaining(remaining);
    }

    @Override
    public String toString() {
        return remaining + "/" + volume;
    }
}
