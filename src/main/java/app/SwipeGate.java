package app;

/**
 * Tells whether a swipe in the given direction may fire.
 */
public interface SwipeGate {
    // 方向：0 左、1 上、2 右、3 下
    boolean canSwipe(int dir);
}
