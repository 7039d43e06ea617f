/*
 * ContentObserver that passes each changed URI to DataChangeSyncManager.handleUri, and also
 * declares interest in self-change notifications.
 */
package app;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

/**
 * 数据修改监听
 */
class UriChangeObserver extends ContentObserver {
    final DataChangeSyncManager manager;

    UriChangeObserver(DataChangeSyncManager manager, Handler handler) {
        super(handler);
        this.manager = manager;
    }

    @Override
    public boolean deliverSelfNotifications() {
        return true;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        manager.handleUri(uri);
    }
}
