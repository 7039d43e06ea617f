package com.iflytek.inputmethod.assist;

import android.content.Intent;
import android.os.RemoteException;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.assistapp.INoticeBinder$Stub;
import com.iflytek.inputmethod.depend.notice.api.NoticeBinderManager;
import com.iflytek.inputmethod.depend.notice.entity.NoticeData$NoticeType;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.notice.interfaces.INoticeListener;

import java.util.List;

/**
 * Binder stub over NoticeBinderManager. Only the listener pair checks its argument; the rest
 * forward without checks, so setRealize must run before any call arrives.
 */
class AssistBinderStub$NoticeBinder extends INoticeBinder$Stub
{
    private NoticeBinderManager mNoticeManager;

    public void setRealize(NoticeBinderManager manager)
    {
            mNoticeManager = manager;
    }

    @Override
    public void registerNoticeListener(INoticeListener listener)
            throws RemoteException
    {
            // A null listener is dropped here and never reaches the manager.
            if (listener != null) {
                    mNoticeManager.registerOnNoticeListener(listener);
            }
    }

    @Override
    public void unregisterNoticeListener(INoticeListener listener)
            throws RemoteException
    {
            // Same null guard as registration, so unregistering null does nothing.
            if (listener != null) {
                    mNoticeManager.unregisterOnNoticeListener(listener);
            }
    }

    @Override
    public void saveNotice() throws RemoteException
    {
            mNoticeManager.save();
    }

    @Override
    public NoticeItem getIconNoticeData() throws RemoteException
    {
            return mNoticeManager.getIconNoticeData();
    }

    @Override
    public List<NoticeItem> getNoticeData(int typeIndex) throws RemoteException
    {
            return mNoticeManager.getNoticeData(typeIndex);
    }

    @Override
    public List<NoticeItem> getCommonNoticeData() throws RemoteException
    {
            return mNoticeManager.getCommonNoticeData();
    }

    @Override
    public List<NoticeItem> getToolNoticeData() throws RemoteException
    {
            return mNoticeManager.getToolNoticeData();
    }

    @Override
    public List<NoticeItem> getMenuNoticeData() throws RemoteException
    {
            return mNoticeManager.getMenuNoticeData();
    }

    @Override
    public void setAllMenuTextNoticePreviewed() throws RemoteException
    {
            // Distinct from setAllMenuNoticePreviewed; each maps to its own manager method.
            mNoticeManager.setAllMenuTextNoticePreviewed();
    }

    @Override
    public void setAllMenuNoticePreviewed() throws RemoteException
    {
            mNoticeManager.setAllMenuNoticePreviewed();
    }

    @Override
    public void setMenuNoticePreviewed(int keyCode) throws RemoteException
    {
            mNoticeManager.setMenuNoticePreviewed(keyCode);
    }

    @Override
    public boolean isAllMenuNoticePreviewed() throws RemoteException
    {
            return mNoticeManager.isAllMenuNoticePreviewed();
    }

    @Override
    public List<NoticeItem> getSuperScriptData() throws RemoteException
    {
            return mNoticeManager.getSuperScriptData();
    }

    @Override
    public NoticeItem getMenuItemDistrictLexicon() throws RemoteException
    {
            return mNoticeManager.getMenuItemDistrictLexicon();
    }

    @Override
    public NoticeItem getSuperscriptNoticeData() throws RemoteException
    {
            return mNoticeManager.getSuperscriptNoticeData();
    }

    @Override
    public void removeMenuDistrictLexiconList() throws RemoteException
    {
            mNoticeManager.removeMenuDistrictLexiconList();
    }

    @Override
    public NoticeItem getlNoticeDataByType(int data) throws RemoteException
    {
            return mNoticeManager.getlNoticeDataByType(data);
    }

    @Override
    public void removeNoticeByType(int type) throws RemoteException
    {
            mNoticeManager.removeNoticeByType(type);
    }

    @Override
    public boolean isNoticeNeedSuperScript(int type)
            throws RemoteException
    {
            return mNoticeManager.isNoticeNeedSuperScript(type);
    }

    @Override
    public boolean addNoticeData(NoticeItem data) throws RemoteException
    {
            return mNoticeManager.addNoticeData(data);
    }

    @Override
    public boolean isLogoHasHighLight() throws RemoteException
    {
            return mNoticeManager.isLogoHasHighLight();
    }

    @Override
    public void resetLogoHighLight() throws RemoteException
    {
            mNoticeManager.resetLogoHighLight();
    }

    /**
     * Same manager call as isNoticeNeedSuperScript; both names give the same answer.
     */
    @Override
    public boolean isNeedSuperScript(int noticeType) throws RemoteException
    {
            return mNoticeManager.isNoticeNeedSuperScript(noticeType);
    }

    @Override
    public NoticeItem getNoticeByKeyCode(int keyCode) throws RemoteException
    {
            return mNoticeManager.getNoticeByKeyCode(keyCode);
    }

    @Override
    public boolean isMenuItemExist(int id) throws RemoteException
    {
            return mNoticeManager.isMenuItemExist(id);
    }

    @Override
    public int checkNoticeDataCntRealTime() throws RemoteException
    {
            // The count comes straight from the manager on every call; nothing is cached here.
            return mNoticeManager.checkNoticeDataCntRealTime();
    }

    @Override
    public void checkNoticeOnInputStartView(EditorInfo attr)
            throws RemoteException
    {
            mNoticeManager.checkNoticeOnInputStartView(attr);
    }

    @Override
    public void checkNoticeOnInputStart(EditorInfo attr)
            throws RemoteException
    {
            mNoticeManager.checkNoticeOnInputStart(attr);
    }

    @Override
    public NoticeItem checkNoticeForDialog() throws RemoteException
    {
            return mNoticeManager.checkNoticeForDialog();
    }

    @Override
    public void removeNoticeListMenuItem(int noticeType) throws RemoteException {
            // The int is an ordinal of NoticeData$NoticeType, so its meaning follows the enum's
            // declaration order, e.g. 0 selects the first declared constant. A negative or
            // too-large value throws ArrayIndexOutOfBoundsException before the manager is reached.
            NoticeData$NoticeType nType = NoticeData$NoticeType.values()[noticeType];
            mNoticeManager.removeListMenuItem(nType);
    }

    @Override
    public void removeMsgListMenuItem(int noticeType) throws RemoteException {
            // Unlike removeNoticeListMenuItem, the int goes to the manager's int overload
            // unconverted, so no ordinal lookup or index check happens here.
            mNoticeManager.removeListMenuItem(noticeType);
    }

    @Override
    public void removeNoticeMenuItem(int id) throws RemoteException {
            mNoticeManager.removeNoticeMenuItem(id);
    }

    @Override
    public void postNotification( long id, Intent intent, Intent secondintent ,String title, String content, boolean status)
            throws RemoteException {
            // Six-argument form; postNotification2 is the same call plus tabTitle.
            mNoticeManager.postNotification(id,  intent,  secondintent , title,  content,  status);
    }

    @Override
    public void postNotification2( long id, Intent intent, Intent secondintent ,String title, String content,String tabTitle, boolean status) throws RemoteException {
            // Routes to the manager's seven-argument postNotification overload, which also takes
            // tabTitle.
            mNoticeManager.postNotification( id,  intent,  secondintent , title,  content, tabTitle, status);
    }
    @Override
    public void cancelNotification( long id) throws RemoteException {
            mNoticeManager.cancelNotification( id);
    }

    @Override
    public void postNotifyFloatWindow( NoticeItem noticeItem) throws RemoteException {
        mNoticeManager.postNotifyFloatWindow(noticeItem);
    }
};
