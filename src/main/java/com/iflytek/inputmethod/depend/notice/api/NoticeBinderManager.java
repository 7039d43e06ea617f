/*
 * Mirrors NoticeManager method for method, with two differences: listeners are INoticeListener
 * instead of OnNoticeListener, and removeListMenuItem has an extra overload taking a NoticeType.
 * Notices pass as NoticeItem, which is Parcelable, and groups as List<NoticeItem>. Besides the
 * stored lists and their previewed and superscript marks, it covers checks tied to input start,
 * dialog notices, the logo highlight, and posting or cancelling notifications by a long id.
 */
package com.iflytek.inputmethod.depend.notice.api;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.notice.entity.NoticeData.NoticeType;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.notice.interfaces.INoticeListener;

import java.util.List;

/**
 * The notices of the assist process as its notice binder serves them to other processes; the
 * listeners are remote.
 */
public interface NoticeBinderManager {

    /**
     * Register and unregister take the same INoticeListener type, so a caller removes the instance
     * it added.
     */
    void registerOnNoticeListener(INoticeListener listener);

    void unregisterOnNoticeListener(INoticeListener listener);

    void save();

    NoticeItem getIconNoticeData();

    List<NoticeItem> getNoticeData(int typeIndex);

    List<NoticeItem> getCommonNoticeData();

    List<NoticeItem> getToolNoticeData();

    List<NoticeItem> getMenuNoticeData();

    void setAllMenuTextNoticePreviewed();

    void setAllMenuNoticePreviewed();

    void setMenuNoticePreviewed(int msgId);

    boolean isAllMenuNoticePreviewed();

    List<NoticeItem> getSuperScriptData();

    NoticeItem getMenuItemDistrictLexicon();

    NoticeItem getSuperscriptNoticeData();

    void removeMenuDistrictLexiconList();

    NoticeItem getlNoticeDataByType(int type);

    void removeNoticeByType(int type);

    boolean isNoticeNeedSuperScript(int type);

    boolean isNeedSuperScript(int noticeType);

    boolean addNoticeData(NoticeItem item);

    boolean isLogoHasHighLight();

    void resetLogoHighLight();

    NoticeItem getNoticeByKeyCode(int keyCode);

    boolean isMenuItemExist(int id);

    /**
     * Counts the stored notices again and returns how many there are.
     */
    int checkNoticeDataCntRealTime();

    void checkNoticeOnInputStartView(EditorInfo editorInfo);

    void checkNoticeOnInputStart(EditorInfo editorInfo);

    NoticeItem checkNoticeForDialog();

    void removeListMenuItem(int msgId);

    /**
     * The one member without a counterpart in NoticeManager; it takes a NoticeType where the other
     * overload takes an int message id.
     */
    void removeListMenuItem(NoticeType type);

    void removeNoticeMenuItem(int id);

    /**
     * The two overloads differ only by the tabTitle string placed between content and ongoing.
     */
    void postNotification(long id, Intent intent, Intent secondIntent, String title, String content,
                          boolean ongoing);

    void postNotification(long id, Intent intent, Intent secondIntent, String title, String content,
                          String tabTitle, boolean ongoing);

    /**
     * Takes the same long id that the post calls were given.
     */
    void cancelNotification(long id);

    void postNotifyFloatWindow(NoticeItem item);
}
