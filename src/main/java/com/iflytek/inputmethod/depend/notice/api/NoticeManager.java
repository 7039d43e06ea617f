package com.iflytek.inputmethod.depend.notice.api;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

import java.util.List;

/**
 * The notices of the assist process as the IME and settings reach them: the stored lists by
 * where they show, their previewed and superscript marks, the checks on input start, and the
 * notification bar and float window.
 */
public interface NoticeManager {

    void registerOnNoticeListener(OnNoticeListener listener);

    void unregisterOnNoticeListener(OnNoticeListener listener);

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

    void removeNoticeMenuItem(int id);

    void postNotification(long id, Intent intent, Intent secondIntent, String title, String content,
                          boolean ongoing);

    void postNotification(long id, Intent intent, Intent secondIntent, String title, String content,
                          String tabTitle, boolean ongoing);

    void cancelNotification(long id);

    void postNotifyFloatWindow(NoticeItem item);
}
