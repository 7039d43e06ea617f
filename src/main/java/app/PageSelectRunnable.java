/*
 * Deferred call to notifyPageChanged for a fixed page index, posted by scrollToPage.
 */
package app;

class PageSelectRunnable implements Runnable {
    final EmojiPageView page;
    final int pageIndex;
    PageSelectRunnable(EmojiPageView emojiPageView, int i) {
        super();
        this.page = emojiPageView;
        pageIndex = i;
    }
    @Override
    public void run() {
        page.notifyPageChanged(pageIndex);
    }
}
