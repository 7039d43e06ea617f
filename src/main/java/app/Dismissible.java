/*
 * Declares an active-state query and a refresh call, nothing more.
 */
package app;

public interface Dismissible {
    boolean isActive();

    void refresh();
}
