package app;

import android.util.SparseArray;

/** Runnable that loads the widget data map on a background thread and
 posts the entry for one id to the observer. */
class WidgetDataTask implements Runnable {
    final SkinDataImpl skin;
    final int id;
    final boolean flag;
    final DataCallback2 callback;

    WidgetDataTask(SkinDataImpl skin, int id, boolean flag, DataCallback2 callback){
        this.skin = skin;
        this.id = id;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Once a map is stored on the skin, later requests only look up their id.
        SparseArray<SingleStateConfig> map = skin.getWidgetDataMap();
        if (map != null) {
            // An id missing from the stored map is posted as null.
            SingleStateConfig data = map.get(id);
            skin.postWidgetData(id, flag,
                    data, callback);
        } else {
            CandidateStyle params = SkinDataImpl.getScreenMetricsForLayout(skin, false, null, false);
            map = skin.dataSource.get().getKeyMap(flag, params.resolution);
            if (map != null) {
                for (int i = 0; i < map.size(); ++i) {
                    SingleStateConfig data = map.valueAt(i);
                    // Every entry is styled before the map is stored, so stored entries need no
                    // further styling.
                    data.applyStyles(skin.context, skin, false, skin.skinResourceManager, false, 1.0f);
                }
                // Stored before the lookup, so later runs take the first branch.
                SkinDataImpl.setWidgetDataMap(skin, map);
                SingleStateConfig data = map.get(id);
                // In this branch, an id missing from a freshly loaded map is posted as null.
                skin.postWidgetData(id, flag, data, callback);
            } else {
                skin.postWidgetData(id, flag, (SingleStateConfig)null, callback);
            }
        }
    }
}
