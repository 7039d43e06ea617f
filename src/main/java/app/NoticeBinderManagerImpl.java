/*
 * Serves the notice binder by delegation. Listener registration goes to the activator's
 * RemoteCallbackList, and every other call maps one to one onto a NoticeManager2 method, whose
 * results are returned unchanged. The activator is the only state held; the manager is looked up
 * again on each call, so each call reaches whichever manager the activator holds at that moment.
 * The interface's method names often differ from the manager methods they reach, so the mapping
 * below is the reference when changing either side.
 */
package app;

import android.content.Intent;
import android.os.RemoteCallbackList;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.assist.BundleActivatorImpl;
import com.iflytek.inputmethod.depend.notice.api.NoticeBinderManager;
import com.iflytek.inputmethod.depend.notice.entity.NoticeData.NoticeType;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.notice.interfaces.INoticeListener;

import java.util.List;

/**
 * The notice binder's manager: the remote listeners go into the activator's callback list, every
 * other call to the notice manager that the activator's AssistHandler built. Calls are served
 * only after the bundle has started.
 */
public class NoticeBinderManagerImpl implements NoticeBinderManager {

    /**
     * The only state; both the manager and the listener list are read through it.
     */
    final BundleActivatorImpl activator;

    public NoticeBinderManagerImpl(BundleActivatorImpl activator) {
        this.activator = activator;
    }

    /**
     * Fetched fresh on every call rather than cached in a field.
     */
    private NoticeManager2 notices() {
        return BundleActivatorImpl.getNoticeManager(activator);
    }

    /**
     * RemoteCallbackList keys entries by the listener's binder and drops listeners whose process
     * dies; when the activator has no list yet, the registration is silently lost.
     */
    @Override
    public void registerOnNoticeListener(INoticeListener listener) {
        RemoteCallbackList<INoticeListener> listeners = BundleActivatorImpl.getNoticeListeners(activator);
        if (listeners != null) {
            listeners.register(listener);
        }
    }

    @Override
    public void unregisterOnNoticeListener(INoticeListener listener) {
        // Unregistering a listener that was never registered leaves the list unchanged.
        RemoteCallbackList<INoticeListener> listeners = BundleActivatorImpl.getNoticeListeners(activator);
        if (listeners != null) {
            listeners.unregister(listener);
        }
    }

    /**
     * Persists the manager's notices.
     */
    @Override
    public void save() {
        notices().persistNotices();
    }

    @Override
    public NoticeItem getIconNoticeData() {
        return notices().getFirstNoticeOf2005();
    }

    @Override
    public List<NoticeItem> getNoticeData(int typeIndex) {
        // The type index is passed through as the showId.
        return notices().getNoticesForShowId(typeIndex);
    }

    @Override
    public List<NoticeItem> getCommonNoticeData() {
        return notices().getAlarmNotices();
    }

    @Override
    public List<NoticeItem> getToolNoticeData() {
        return notices().getPackageNotices();
    }

    @Override
    public List<NoticeItem> getMenuNoticeData() {
        return notices().getPreviewNotices();
    }

    @Override
    public void setAllMenuTextNoticePreviewed() {
        notices().markImageNoticesPreviewed();
    }

    @Override
    public void setAllMenuNoticePreviewed() {
        notices().markAllPreviewed();
    }

    @Override
    public void setMenuNoticePreviewed(int msgId) {
        notices().markPreviewedByMsgId(msgId);
    }

    @Override
    public boolean isAllMenuNoticePreviewed() {
        return notices().allPreviewed();
    }

    @Override
    public List<NoticeItem> getSuperScriptData() {
        return notices().getType4Notices();
    }

    @Override
    public NoticeItem getMenuItemDistrictLexicon() {
        return notices().getTypeId1015Notice();
    }

    @Override
    public NoticeItem getSuperscriptNoticeData() {
        return notices().getTypeId1020Notice();
    }

    @Override
    public void removeMenuDistrictLexiconList() {
        notices().removeTypeId1015Notice();
    }

    @Override
    public NoticeItem getlNoticeDataByType(int type) {
        return notices().getTypeIdNotice(type);
    }

    @Override
    public void removeNoticeByType(int type) {
        notices().removeNoticesByTypeId(type);
    }

    /**
     * Answers by key-code type, unlike the two showId checks below.
     */
    @Override
    public boolean isNoticeNeedSuperScript(int type) {
        return notices().hasKeyCodeTypeNotice(type);
    }

    /**
     * Same manager query as isMenuItemExist, so both give the same answer for the same id.
     */
    @Override
    public boolean isNeedSuperScript(int noticeType) {
        return notices().hasShowIdNotice(noticeType);
    }

    @Override
    public boolean addNoticeData(NoticeItem item) {
        return notices().addOrUpdateNotice(item);
    }

    @Override
    public boolean isLogoHasHighLight() {
        return notices().isNoticeStateOn();
    }

    @Override
    public void resetLogoHighLight() {
        notices().resetNoticeStateFlags();
    }

    @Override
    public NoticeItem getNoticeByKeyCode(int keyCode) {
        return notices().getKeyCodeNotice(keyCode);
    }

    /**
     * Checks by showId, exactly as isNeedSuperScript does.
     */
    @Override
    public boolean isMenuItemExist(int id) {
        return notices().hasShowIdNotice(id);
    }

    @Override
    public int checkNoticeDataCntRealTime() {
        return notices().refreshAndCount();
    }

    @Override
    public void checkNoticeOnInputStartView(EditorInfo editorInfo) {
        notices().onInputFinished(editorInfo);
    }

    @Override
    public void checkNoticeOnInputStart(EditorInfo editorInfo) {
        notices().onInputStarted(editorInfo);
    }

    @Override
    public NoticeItem checkNoticeForDialog() {
        return notices().takeUpdateNotice();
    }

    /**
     * Removal by msgId; the overload below removes by NoticeType, and removeNoticeMenuItem removes
     * by showId.
     */
    @Override
    public void removeListMenuItem(int msgId) {
        notices().removeNoticesByMsgId(msgId);
    }

    @Override
    public void removeListMenuItem(NoticeType type) {
        notices().removeNoticesByType(type);
    }

    @Override
    public void removeNoticeMenuItem(int id) {
        notices().removeNoticesByShowId(id);
    }

    @Override
    public void postNotification(long id, Intent intent, Intent secondIntent, String title, String content,
                                 boolean ongoing) {
        notices().postSimpleNotification(id, intent, secondIntent, title, content, ongoing);
    }

    /**
     * Differs from the overload above only by tabTitle, which selects the manager's subtitle
     * variant.
     */
    @Override
    public void postNotification(long id, Intent intent, Intent secondIntent, String title, String content,
                                 String tabTitle, boolean ongoing) {
        notices().postNotificationWithSubtitle(id, intent, secondIntent, title, content, tabTitle, ongoing);
    }

    @Override
    public void cancelNotification(long id) {
        notices().cancelNotification2(id);
    }

    @Override
    public void postNotifyFloatWindow(NoticeItem item) {
        // Goes through NoticeManager2's static helper, with the manager passed in explicitly and
        // false as the last argument.
        NoticeManager2.showFloatWindow(notices(), item, false);
    }
}
