package com.iflytek.sdk.dbcache.handler;

import java.util.List;

/** Gets the rows an asynchronous query loaded, or its error, on the database thread. */
public interface OnCacheDataLoadListener<T> {

    void onDataLoaded(List<T> datas, boolean fromMemory);

    void onError(Exception e);
}
