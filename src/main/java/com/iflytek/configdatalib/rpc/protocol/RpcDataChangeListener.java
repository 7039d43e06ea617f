package com.iflytek.configdatalib.rpc.protocol;

import android.net.Uri;

import com.iflytek.configdatalib.IConfigDataChangeListener;

import app.DataChangeSyncManager;
import app.RpcStrategyDegradeService;

/**
 * Registered with the main data process's degrade service: hands each change URI to the
 * channel's DataChangeSyncManager.
 */
public class RpcDataChangeListener extends IConfigDataChangeListener.Stub {
    final RpcStrategyDegradeService owner;

    public RpcDataChangeListener(RpcStrategyDegradeService owner) {
        this.owner = owner;
    }

    @Override
    public void onConfigChange(Uri uri) {
        DataChangeSyncManager callback = RpcStrategyDegradeService.getCallback(owner);
        if (callback != null) {
            callback.handleUri(uri);
        }
    }
}
