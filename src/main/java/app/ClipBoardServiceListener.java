/*
 * Casts the connected service to IClipBoard and records it on the activity. It then gives the
 * adapter what the activity now holds and refreshes the list, so rows can use the clipboard.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoard;
import com.iflytek.inputmethod.plugin.view.PluginActivity;

public class ClipBoardServiceListener implements BundleServiceListener {

    final PluginActivity activity;

    public ClipBoardServiceListener(PluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(String name, Object service, int startServiceId) {
        PluginActivity.setClipBoardOf(activity, (IClipBoard) service);
        // The value is read back through the activity rather than from the cast, so the adapter
        // and activity agree.
        PluginActivity.getPluginAdapter(activity)
                .setClipBoard(PluginActivity.getClipBoard(activity));
        PluginActivity.getPluginAdapter(activity)
                .notifyDataSetChanged();
    }

    /**
     * No cleanup happens on disconnect.
     */
    @Override
    public void onServiceDisconnected(String name, int startServiceId) {
    }
}
