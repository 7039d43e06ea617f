package app;

/**
 * Told when a tab of a tab bar is tapped; the listener selects the page of that tab.
 */
public interface TabChangeListener {

    void selectTab(int index);
}
