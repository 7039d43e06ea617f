package app;

/**
 * 动画节点基类，提供了动画基本属性。
 */
public abstract class AnimationBase2 extends AnimationBase {

    /**
     * 播放时长
     */
    long duration2 = -1;

    /**
     * 重复次数
     */
    int repeatCount = 0;

    /**
     * 重复模式
     */
    int repeatMode = 1;

    /**
     * 设置播放时长
     *
     * @param duration 时长
     */
    public void setDuration2(long duration) {
        // Zero or negative input is stored as 0; for example -5 becomes 0. The -1 default stays
        // only until this setter is called.
        this.duration2 = (duration <= 0 ? 0 : duration);
    }

    /**
     * 设置重复播放次数
     *
     * @param repeatCount 重复播放次数
     */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    /**
     * 设置重复播放模式
     *
     * @param repeatMode 重复模式
     */
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }
}
