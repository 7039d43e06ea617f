/*
 * Watches, through a ContentObserver, for change URIs under a configured authority. It applies
 * each change to a ConfigStore and then passes it to a DataChangeObserver. observe registers or
 * replaces the observer, UriChangeObserver forwards each URI to handleUri, and applyStrategy hands
 * this manager to an RpcChannel as its callback.
 */
package app;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.iflytek.common.util.log.Logging;

import java.util.List;

/**
 * 数据变更Uri处理管理器，监听配置数据的Uri变化，更新本地配置并发出通知
 */
public class DataChangeSyncManager {

    private Context context;
    private ConfigStore store;
    private UriChangeObserver observer;
    private DataChangeObserver listener;
    private String authority;

    public DataChangeSyncManager(Context context, ConfigStore store, DataChangeObserver listener) {
        this.store = store;
        this.context = context;
        this.listener = listener;
    }

    public void observe(String authority) {
        // A null authority clears the stored authority and unregisters. The same authority as
        // before is a no-op. A new authority first unregisters the old observer, so at most one
        // stays registered.
        if (authority == null) {
            this.authority = null;
            stopObserving();
        }else if(!authority.equals(this.authority)) {
            this.authority = authority;
            if (observer != null) {
                this.stopObserving();
            }
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.parse("content://" + this.authority);
            // No Handler is given, so onChange is not posted through a Handler.
            // notifyForDescendants is true, so URIs under the authority's paths also trigger it.
            observer = new UriChangeObserver(this, null);
            resolver.registerContentObserver(uri, true, observer);
        }
    }

    /**
     * 停止对数据配置修改的监听
     */
    public void stopObserving() {
        if (observer != null) {
            ContentResolver resolver = context.getContentResolver();
            resolver.unregisterContentObserver(observer);
            observer = null;
        }
    }

    /**
     * 将当前管理器设置给RPC通道
     * @param channel    Rpc Channel
     */
    public void applyStrategy(RpcChannel channel) {
        if (channel != null) {
            channel.setCallback(this);
        }
    }

    /**
     * 根据参数更新store内部的配置，并发出通知
     * @param uri    数据修改地址
     */
    public void handleUri(Uri uri) {
        if (uri != null) {
            // c and r are comma-separated key lists, e is a string payload and CH is the channel.
            // Example: ?r=a,b&c=x&CH=m removes a and b and notifies their removal, then removes x
            // and notifies a change of [x].
            List<String> changes = UriUtils.getQueryList(uri, "c");
            List<String> removes = UriUtils.getQueryList(uri, "r");
            String jsonData = UriUtils.getQueryValue(uri, "e");
            String channel = UriUtils.getQueryValue(uri, "CH");

            if (removes != null && removes.size() > 0) {
                for (String key : removes) {
                    if (Logging.isDebugLogging()) {
                        Logging.d("DataChangeSyncManager", "resolve data sync remove:" + key);
                    }
                    store.remove(key);
                }
                if (listener != null) {
                    listener.notifyRemoved(channel, removes);
                }
            }

            if (changes != null && changes.size() > 0) {
                for (String key : changes) {
                    if (Logging.isDebugLogging()) {
                        Logging.d("DataChangeSyncManager", Thread.currentThread().toString() + "resolve data sync change:" + key);
                    }
                    // Changed keys are removed as well, because the URI carries only their names;
                    // the store holds nothing for them until the next write.
                    store.remove(key);
                }
                if (listener != null) {
                    listener.notifyChanged(channel, changes);
                }
            }
            if(jsonData != null && listener != null) {
                // The string payload is forwarded even when the URI carries no key lists.
                listener.notifyString(channel,jsonData);
            }
        }
    }
}
