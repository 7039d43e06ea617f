/*
 * The controller uses this to request a layout refresh or a data refresh after its content
 * changes.
 */
package app;

public interface ContentRefresher {

    void refreshLayout();

    void refreshData();
}
