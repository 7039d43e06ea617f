/*
 * Drives an EcoGallery's fling and programmatic scrolls frame by frame. fling and startScrollBy
 * prime a Scroller and post this runnable to the gallery. Each run turns the scroller's movement
 * since the last frame into a trackMotionScroll call, then reposts itself until the scroller ends
 * or mShouldStopFling is set. Finishing force-stops the scroller and snaps items into slots unless
 * false is passed. lastX carries the previous scroller x between frames.
 */
package app;

import android.widget.Scroller;

import com.iflytek.inputmethod.common.support.gallery.EcoGallery;

public class GalleryFlingRunnable implements Runnable {
    final EcoGallery gallery;

    private int lastX;

    private Scroller scroller;

    public static Scroller getScroller(GalleryFlingRunnable runnable) {
        return runnable.scroller;
    }

    public static void finishScrollFrom(GalleryFlingRunnable runnable, boolean scrollIntoSlots) {
        runnable.finishScroll(scrollIntoSlots);
    }

    public GalleryFlingRunnable(EcoGallery gallery) { // 构造函数，主要是起到初始化的作用
        this.gallery = gallery;
        this.scroller = new Scroller(gallery.getContext());
    }

    private void cancelPending() { // 取消待执行的动作，主要是个内部函数
        this.gallery.removeCallbacks(this);
    }

    public void fling(int velocityX) { // 快速滑动起来，主要用在快速滑动的场景
        if (velocityX == 0)
            return;
        cancelPending();
        // A negative velocity decreases x, so x starts at Integer.MAX_VALUE to leave room below; a
        // positive velocity starts at 0.
        this.lastX = (velocityX < 0 ? 2147483647 : 0);
        this.scroller.fling(this.lastX, 0, velocityX, 0, 0, 2147483647, 0, 2147483647);
        this.gallery.post(this);
    }

    public void startScrollBy(int distance) {
        if (distance == 0)
            return;
        cancelPending();
        this.lastX = 0;
        // Scrolls from 0 to -distance, so lastX - currX is positive for a positive distance. The
        // per-frame deltas add up to distance over mAnimationDuration.
        this.scroller.startScroll(0, 0, -distance, 0, this.gallery.mAnimationDuration);
        this.gallery.post(this);
    }

    public void stopScroll(boolean scrollIntoSlots) {
        this.gallery.removeCallbacks(this);
        finishScroll(scrollIntoSlots);
    }

    private void finishScroll(boolean scrollIntoSlots) {
        this.scroller.forceFinished(true);
        if (scrollIntoSlots)
            this.gallery.scrollIntoSlots();
    }

    @Override
    public void run() {
        // With no items there is nothing to move, so the scroll ends and snaps immediately.
        if (this.gallery.mItemCount == 0) {
            finishScroll(true);
            return;
        }
        // Cleared before moving, so only a request raised during this frame ends the fling.
        this.gallery.mShouldStopFling = false;
        Scroller scroller = this.scroller;
        boolean more = scroller.computeScrollOffset(); // 判断是否还在滚动
        int currX = scroller.getCurrX();
        int delta = this.lastX - currX;
        if (delta > 0) {
            this.gallery.mDownTouchPosition = this.gallery.mFirstPosition;
            // Each frame's delta is capped at the inner width minus one pixel. For example, width
            // 500 with 10px padding on each side allows at most 479. mDownTouchPosition tracks the
            // first child here and the last child in the other branch.
            delta = Math.min(this.gallery.getWidth() - this.gallery.getPaddingLeft() - this.gallery.getPaddingRight() - 1,
                    delta);
        } else {
            int lastIndex = this.gallery.getChildCount() - 1;
            this.gallery.mDownTouchPosition = (lastIndex + this.gallery.mFirstPosition);
            delta = Math.max(
                    -(this.gallery.getWidth() - this.gallery.getPaddingRight() - this.gallery.getPaddingLeft() - 1), delta);
        }
        this.gallery.trackMotionScroll(delta);
        if ((more) && (!this.gallery.mShouldStopFling)) {
            this.lastX = currX;
            this.gallery.post(this);
            return;
        }
        finishScroll(true);
    }
}
