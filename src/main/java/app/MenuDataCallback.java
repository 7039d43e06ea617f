/*
 * Post-processes a menu configuration before it reaches the wrapped callback. The list of each
 * style key that the provider's filterMenuItems keeps is flattened into one list and stored on the
 * same MenuConfig. For menu type 1 it also applies the provider's notice status to the entry whose
 * limit is -63. A null config is passed straight through, and type and candIsOpen are forwarded
 * unchanged.
 */
package app;

import android.util.SparseArray;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.datacollect.logutil.RebuildLog;

import java.util.ArrayList;
import java.util.Iterator;

class MenuDataCallback implements DataCallback2<MenuConfig> {
    final MenuDataProvider menu;
    final DataCallback2<MenuConfig> callback;

    MenuDataCallback(MenuDataProvider menuDataProvider, DataCallback2<MenuConfig> dataCallback) {
        this.menu = menuDataProvider;
        this.callback = dataCallback;
    }

    @Override
    public void onResult(int type, boolean candIsOpen, MenuConfig menuConfig) {
        if (menuConfig == null) {
            this.callback.onResult(type, candIsOpen, null);
            return;
        }
        // filterMenuItems returns a new map of new lists, and SparseArray.valueAt walks keys in
        // ascending order, which fixes the order of the groups in the flat list.
        final SparseArray styleMap = this.menu.filterMenuItems(type, menuConfig.getStyleMap());
        final ArrayList<MenuItem> items = new ArrayList<>();
        final int size = styleMap.size();
        for (int i = 0; i < size; i++) {
            items.addAll(((ItemList) styleMap.valueAt(i)).getItems());
        }
        if (type == 1) {
            final NoticeStatus state = this.menu.getNoticeStatus();
            final boolean hasNotice = state.hasNotice;
            final boolean hasUnreadNotice = state.hasUnreadNotice;
            // The entry with key code -63 follows the menu notice status
            MenuItem noticeEntry = null;
            Iterator<MenuItem> it = items.iterator();
            while (it.hasNext()) {
                MenuItem menuItem = it.next();
                if (menuItem.getLimit() == -63) {
                    noticeEntry = menuItem;
                    break;
                }
            }
            // When there are notices, the entry stays and is marked only if one of them is unread;
            // when there is no notice at all it is dropped. The search above stopped with break,
            // so removing from the list here doesn't disturb a live iterator.
            if (noticeEntry != null) {
                if (hasNotice) {
                    if (hasUnreadNotice) {
                        noticeEntry.setHidden(true);
                        noticeEntry.setLeftSide(this.menu.menuHost.menuClickListener);
                    }
                } else {
                    items.remove(noticeEntry);
                }
            }
        }
        if (Logging.isDebugLogging()) {
            RebuildLog.d("DefaultInputDataManager", "Logo_Menu_DataGet_End", Long.valueOf(System.nanoTime()), "mCurrentMenuType: " + type);
        }
        menuConfig.setItems(items);
        this.callback.onResult(type, candIsOpen, menuConfig);
    }
}
