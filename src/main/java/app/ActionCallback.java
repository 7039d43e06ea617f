/*
 * Callback contract for selection by position, start and stop events, and received key/value
 * pairs.
 */
package app;

public interface ActionCallback {

    public void onItemSelected(int position);

    public void onStart();

    public void onStop();

    public void onDataReceived(String key, String value);
}
