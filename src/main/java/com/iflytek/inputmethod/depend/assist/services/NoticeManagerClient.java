/*
 * Gives this process the NoticeManager API by forwarding each call to an INoticeBinder in the
 * assist process. Most methods are a plain pass-through. Listener registration is the exception:
 * each OnNoticeListener is wrapped in a ListenerStub binder object, and the pair is kept in
 * mListeners so that unregistering can hand the remote side the same stub it registered. When a
 * remote call throws, getters answer null, boolean queries false, the count 0, and void calls do
 * nothing.
 */
package com.iflytek.inputmethod.depend.assist.services;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import com.iflytek.inputmethod.depend.assistapp.INoticeBinder;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.notice.api.OnNoticeListener;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.notice.interfaces.INoticeListener;
import java.util.List;

/**
 * The notices of the assist process reached through its notice binder.
 * A call that fails because the other process is gone answers the default value.
 */
class NoticeManagerClient implements NoticeManager {

    /**
     * Set once by the constructor and used by every call except the map bookkeeping.
     */
    private final INoticeBinder mBinder;
    /**
     * Holds one stub per registered listener and is locked on itself around each access, so that
     * concurrent register and unregister calls do not corrupt the HashMap. Keys compare by the
     * listener's own equals and hashCode.
     */
    private final Map<OnNoticeListener, ListenerStub> mListeners = new HashMap<OnNoticeListener, ListenerStub>();

    /**
     * Receives the notices of the assist process for one listener of this process.
     */
    private static final class ListenerStub extends INoticeListener.Stub {
        /**
         * The listener of this process that the stub calls back. The class is static, so the stub
         * holds no reference to the client.
         */
        private final OnNoticeListener mListener;

        ListenerStub(OnNoticeListener listener) {
            mListener = listener;
        }

        @Override
        public void onNotice(NoticeItem item, boolean flag) {
            // Incoming binder calls run on a binder pool thread, so the listener is called there
            // and not on the thread that registered it.
            mListener.onNotice(item, flag);
        }
    }

    NoticeManagerClient(INoticeBinder binder) {
        mBinder = binder;
    }

    @Override
    public void registerOnNoticeListener(OnNoticeListener listener) {
        // A null listener is ignored: nothing is put in the map and nothing is sent.
        if (listener == null) {
            return;
        }
        // The stub goes into the map before the remote call and stays there even if that call
        // throws, so a later unregister still tries the remote removal. Registering the same
        // listener again replaces its entry with the newer stub.
        ListenerStub stub = new ListenerStub(listener);
        synchronized (mListeners) {
            mListeners.put(listener, stub);
        }
        try {
            // The remote call is made outside the lock, so a slow binder call does not hold up
            // other threads that are registering or unregistering.
            mBinder.registerNoticeListener(stub);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void unregisterOnNoticeListener(OnNoticeListener listener) {
        ListenerStub stub;
        synchronized (mListeners) {
            stub = mListeners.remove(listener);
        }
        // A listener that was never registered, or null (which HashMap accepts as a key), finds no
        // stub, and the method returns without a remote call.
        if (stub == null) {
            return;
        }
        try {
            mBinder.unregisterNoticeListener(stub);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void save() {
        try {
            mBinder.saveNotice();
        } catch (RemoteException e) {
        }
    }

    @Override
    public NoticeItem getIconNoticeData() {
        try {
            return mBinder.getIconNoticeData();
        } catch (RemoteException e) {
            // Here and in the getters below a failed call answers null, so callers must handle
            // null as a result.
            return null;
        }
    }

    @Override
    public List<NoticeItem> getNoticeData(int typeIndex) {
        try {
            return mBinder.getNoticeData(typeIndex);
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public List<NoticeItem> getCommonNoticeData() {
        try {
            return mBinder.getCommonNoticeData();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public List<NoticeItem> getToolNoticeData() {
        try {
            return mBinder.getToolNoticeData();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public List<NoticeItem> getMenuNoticeData() {
        try {
            return mBinder.getMenuNoticeData();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public void setAllMenuTextNoticePreviewed() {
        try {
            mBinder.setAllMenuTextNoticePreviewed();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void setAllMenuNoticePreviewed() {
        try {
            mBinder.setAllMenuNoticePreviewed();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void setMenuNoticePreviewed(int msgId) {
        try {
            mBinder.setMenuNoticePreviewed(msgId);
        } catch (RemoteException e) {
        }
    }

    @Override
    public boolean isAllMenuNoticePreviewed() {
        try {
            return mBinder.isAllMenuNoticePreviewed();
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public List<NoticeItem> getSuperScriptData() {
        try {
            return mBinder.getSuperScriptData();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public NoticeItem getMenuItemDistrictLexicon() {
        try {
            return mBinder.getMenuItemDistrictLexicon();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public NoticeItem getSuperscriptNoticeData() {
        try {
            return mBinder.getSuperscriptNoticeData();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public void removeMenuDistrictLexiconList() {
        try {
            mBinder.removeMenuDistrictLexiconList();
        } catch (RemoteException e) {
        }
    }

    @Override
    public NoticeItem getlNoticeDataByType(int type) {
        try {
            return mBinder.getlNoticeDataByType(type);
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public void removeNoticeByType(int type) {
        try {
            mBinder.removeNoticeByType(type);
        } catch (RemoteException e) {
        }
    }

    @Override
    public boolean isNoticeNeedSuperScript(int type) {
        try {
            return mBinder.isNoticeNeedSuperScript(type);
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public boolean isNeedSuperScript(int noticeType) {
        try {
            return mBinder.isNeedSuperScript(noticeType);
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * false can mean that the remote side did not add the item or that the call itself failed; the
     * caller cannot tell which.
     */
    @Override
    public boolean addNoticeData(NoticeItem item) {
        try {
            return mBinder.addNoticeData(item);
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public boolean isLogoHasHighLight() {
        try {
            return mBinder.isLogoHasHighLight();
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public void resetLogoHighLight() {
        try {
            mBinder.resetLogoHighLight();
        } catch (RemoteException e) {
        }
    }

    @Override
    public NoticeItem getNoticeByKeyCode(int keyCode) {
        try {
            return mBinder.getNoticeByKeyCode(keyCode);
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public boolean isMenuItemExist(int id) {
        try {
            return mBinder.isMenuItemExist(id);
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public int checkNoticeDataCntRealTime() {
        try {
            return mBinder.checkNoticeDataCntRealTime();
        } catch (RemoteException e) {
            // The fallback of 0 is also what an empty notice store would answer, so a failed call
            // looks the same as having no notices.
            return 0;
        }
    }

    @Override
    public void checkNoticeOnInputStartView(EditorInfo editorInfo) {
        try {
            mBinder.checkNoticeOnInputStartView(editorInfo);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void checkNoticeOnInputStart(EditorInfo editorInfo) {
        try {
            mBinder.checkNoticeOnInputStart(editorInfo);
        } catch (RemoteException e) {
        }
    }

    @Override
    public NoticeItem checkNoticeForDialog() {
        try {
            return mBinder.checkNoticeForDialog();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public void removeListMenuItem(int msgId) {
        try {
            // The local name removeListMenuItem maps to the binder's removeMsgListMenuItem, and
            // the id passes unchanged.
            mBinder.removeMsgListMenuItem(msgId);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void removeNoticeMenuItem(int id) {
        try {
            mBinder.removeNoticeMenuItem(id);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void postNotification(long id, Intent intent, Intent secondIntent, String title, String content, boolean ongoing) {
        try {
            mBinder.postNotification(id, intent, secondIntent, title, content, ongoing);
        } catch (RemoteException e) {
        }
    }

    /**
     * The two postNotification overloads differ only by tabTitle. They go to postNotification and
     * postNotification2 on the binder, each with its arguments in the same order.
     */
    @Override
    public void postNotification(long id, Intent intent, Intent secondIntent, String title, String content, String tabTitle, boolean ongoing) {
        try {
            mBinder.postNotification2(id, intent, secondIntent, title, content, tabTitle, ongoing);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void cancelNotification(long id) {
        try {
            mBinder.cancelNotification(id);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void postNotifyFloatWindow(NoticeItem item) {
        try {
            // Like every void call here, a failure leaves no trace for the caller, so the float
            // window may simply not appear.
            mBinder.postNotifyFloatWindow(item);
        } catch (RemoteException e) {
        }
    }
}
