package app;

/**
 * Told by the emoticon store (EmoticonDataManager) when its tabs change: the tab list was
 * replaced, or the custom emoticons (the mode-10 tab) gained or lost an item.
 */
public interface TabChangeListener3 {

    void onTabsChanged();

    void onHistoryChanged();
}
