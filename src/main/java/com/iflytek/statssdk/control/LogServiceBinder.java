/*
 * Remote stub that passes each incoming Message straight to the owning service's handler, and
 * answers uid queries from UidManager.
 */
package com.iflytek.statssdk.control;

import android.os.Message;

import com.iflytek.statssdk.remote.RemoteLogService;

final class LogServiceBinder extends RemoteLogService.Stub {
    final LogService service;

    LogServiceBinder(LogService service) {
        this.service = service;
    }

    @Override
    public final void sendLogMessage(Message msg) {
        // The service creates its handler in onCreate before constructing this binder.
        service.handler.sendMessage(msg);
    }

    @Override
    public final String getUid() {
        return UidManager.getInstance().getUid();
    }
}
