/*
 * Deferred task that, when a plugin manager exists, passes its current plugin data and the given
 * list to the activity's setPluginMapOf; without a manager it does nothing.
 */
package app;

import com.iflytek.inputmethod.plugin.view.PluginActivity;

import java.util.ArrayList;

public class PluginListUpdateRunnable implements Runnable {

    final PluginActivity activity;
    final ArrayList list;

    public PluginListUpdateRunnable(PluginActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        if (PluginActivity.getPluginManager(activity) != null) {
            PluginActivity.setPluginMapOf(activity,
                    PluginActivity.getPluginManager(activity)
                            .getPluginDatas(), list);
        }
    }
}
