/*
 * Loads a list of share items for a listener, serving a held list when there is one and otherwise
 * starting one background load that later callers queue behind. Every result goes through
 * dispatchLoad. A list holding a mode-20 item is handed to a SymbolSetTask on the task handler;
 * other lists are delivered at once or posted as message 1 to be delivered on the handler's
 * thread. deliverResult stores the list as the new cache, notifies the caller and any queued
 * listeners, and clears the loading flag.
 */
package app;

import android.content.Context;
import android.os.Message;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.List;

public class ItemListLoader extends BaseBusiness implements SkinListCallback {

    Lifecycle<SymbolSource> dataSource;
    private ArrayList<ShareAppItem> cachedItems;
    /**
     * Set when a background load starts and cleared by deliverResult; while it is set, further
     * load calls queue their listener instead of starting another load.
     */
    private volatile boolean loading;
    private ArrayList<OnFinishListener<ArrayList<ShareAppItem>>> pendingListeners;
    private int pageSize = 20;
    TaskHandler taskRunner;

    public ItemListLoader(Context context, final ModuleProvider config,
                          TaskHandler recycleHandler) {
        super(context, config, recycleHandler);
        this.taskRunner = recycleHandler;
    }

    @Override
    public Object getData() {
        return getProvider();
    }

    @Override
    public void attachBusinessData(Lifecycle data) {
        this.dataSource = data;
    }

    public SkinListCallback getProvider() {
        return this;
    }

    @Override
    protected void handleBusinessMessage(int msgId, Message msg) {
        switch (msgId) {
            case 1: {
                FinishResult result = (FinishResult) msg.obj;
                OnFinishListener listener = result.listener;
                deliverResult((ArrayList<ShareAppItem>) result.data, result.success, listener);
                break;
            }
        }
    }

    /**
     * Replaces the cache even with null or an empty list, so after an empty result the next load
     * call starts a fresh load. Queued listeners get the same list and flag as the caller.
     */
    private void deliverResult(ArrayList<ShareAppItem> data, boolean success,
                               OnFinishListener<ArrayList<ShareAppItem>> listener) {
        cachedItems = data;
        listener.onFinish(success, data, null);
        if (loading && pendingListeners != null) {
            // Deliver to all pending listeners too.
            for (OnFinishListener<ArrayList<ShareAppItem>> listen : pendingListeners) {
                listen.onFinish(success, data, null);
            }
            pendingListeners = null;
        }
        loading = false;
    }

    final void postResult(ArrayList<ShareAppItem> data, boolean success,
                          OnFinishListener<ArrayList<ShareAppItem>> listener) {
        FinishResult<ArrayList<ShareAppItem>> wrap = new FinishResult<>();
        wrap.data = data;
        wrap.success = success;
        wrap.listener = listener;
        sendObject(1, wrap);
    }

    protected ArrayList<ShareAppItem> getCachedItems(boolean refresh) {
        return cachedItems;
    }

    @Override
    public void putValue(String key, int value) {
        this.taskRunner.putValue(key, value);
    }

    /**
     * The refresh flag is passed on as the success flag of the result. cached selects delivery on
     * the calling thread through deliverResult; otherwise the result is posted as a message and
     * delivered from handleBusinessMessage.
     */
    void dispatchLoad(ArrayList<ShareAppItem> data, boolean refresh,
                              OnFinishListener<ArrayList<ShareAppItem>> listener, boolean cached) {
        ShareAppItem setEntity = null;
        if (data != null) {
            for (ShareAppItem entity : data) {
                if (entity.getMode() == 20) {
                    setEntity = entity;
                    break;
                }
            }
        }
        if (setEntity == null) {
            if (cached) {
                deliverResult(data, refresh, listener);
            } else {
                postResult(data, refresh, listener);
            }
        } else {
            List<SymbolData> symbols = setEntity.getSymbols();
            this.taskRunner.post(new SymbolSetTask(this, cached, data,
                    refresh, listener, symbols));
        }
    }

    @Override
    public void load(boolean refresh, OnFinishListener<ArrayList<ShareAppItem>> listener) {
        if (listener == null) {
            throw new NullPointerException("listener is null");
        }

        // getCachedItems ignores refresh, so a non-empty cache is served even when a refresh is
        // asked for.
        ArrayList<ShareAppItem> data = getCachedItems(refresh);
        if (data == null || data.isEmpty()) {// no data
            if (dataSource != null && dataSource.get() != null) {
                if (loading) {
                    if (pendingListeners == null) {
                        pendingListeners = new ArrayList<OnFinishListener<ArrayList<ShareAppItem>>>();
                    }
                    pendingListeners.add(listener);
                } else {
                    loading = true;
                    AsyncExecutor.execute(new LoadItemsTask(this, refresh, listener));
                }
            } else {
                // With no data source to load from, the listener still gets a null list through
                // the same dispatch path.
                dispatchLoad(null, refresh, listener, true);
            }
        } else { // has data
            dispatchLoad(data, refresh, listener, true);
        }
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
