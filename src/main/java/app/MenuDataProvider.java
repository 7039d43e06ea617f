/*
 * Decides which logo-menu entries appear and in what order. loadMenu asks the engine's word data
 * for a MenuConfig and passes a MenuDataCallback, which calls filterMenuItems and getNoticeStatus
 * here when the result arrives. filterMenuItems runs each item through shouldShowItem, which reads
 * input modes, the layout id, BlcConfig switches and RunConfig flags and may change an item's
 * enabled, checked or hidden state. For menu type 1 it then splices in plugin, notice and red
 * packet entries and, with talkback on, moves supported keys to the front. The state it reads and
 * changes lives on the host InputDataManager.
 */
package app;

import android.text.TextUtils;
import android.util.SparseArray;

import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.notice.entity.NoticeData.NoticeType;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class MenuDataProvider implements MenuLoader {
    final InputDataManager menuHost;

    MenuDataProvider(InputDataManager menuHost) {
        this.menuHost = menuHost;
    }

    /**
     * When cb is null or the engine has no word data, nothing is loaded and cb is never called.
     * Otherwise the result arrives later through MenuDataCallback, which filters it before cb sees
     * it.
     */
    @Override
    public void loadMenu(int type, DataCallback2<MenuConfig> cb) {
        if (cb != null) {
            final ColorDrawableProvider data = this.menuHost.inputEngine.getWordData();
            // the candidate state (group 32) is not 0 while something is composed or predicted
            final boolean candIsOpen = this.menuHost.modeManager.getMode(32) != 0;
            if (data != null) {
                data.loadMenu(type, candIsOpen, new MenuDataCallback(this, cb));
            }
        }
    }

    /**
     * Builds a new map holding every key of styleMap, each with a new ItemList, even when that
     * list ends up empty. The MenuItem objects are shared with the input and changed in place. For
     * each list the steps run in a fixed order: the visibility filter, custom phrase and BiuBiu
     * removal, and then, for type 1 only, plugin placement, notices, the red packet and the
     * talkback reorder.
     */
    SparseArray<ItemList> filterMenuItems(int type, SparseArray<ItemList> styleMap) {
        int key;
        ItemList logo;
        MenuItem item;
        int j;
        MenuItem noticeIcon;
        final SparseArray<ItemList> filterResult = new SparseArray<>();
        for (int k = 0; k < styleMap.size(); k++) {
            key = styleMap.keyAt(k);
            logo = styleMap.valueAt(k);
            final ItemList result = new ItemList();
            for (MenuItem menuItem : logo.getItems()) {
                item = menuItem;
                // The fullscreen block is tested first, so shouldShowItem and its side effects run
                // only for items that pass it.
                if (!(CandidatePosition.isFullscreenMode()
                        && NotificationConfig.blockedErrorCodes.contains(item.getLimit())) && shouldShowItem(item)) {
                    // This runs after shouldShowItem because that call may set the checked flag
                    // (orders 1016, 1019, 1020 and 1059). A checked item gets the same marking the
                    // notice cases use: setHidden(true) with the host's menu click listener on its
                    // left side.
                    if (item.isChecked()) {
                        item.setHidden(true);
                        item.setLeftSide(this.menuHost.menuClickListener);
                    }
                    result.addItem(item);
                }
            }
            // j is not advanced after a removal, because the next item has shifted into slot j.
            // For [1062, 1065, x] with both removed, j stays 0 twice and then looks at x.
            j = 0;
            while (j < result.getItems().size()) {
                if (result.getItem(j).getOrder() == 1062) {
                    // The 1062 entry stays only when the custom phrase component exists and
                    // reports status 1. The 1065 entry needs a BiuBiu status of 1 and switch
                    // 010103 at 1.
                    if (this.menuHost.customPhrase == null || this.menuHost.customPhrase.getCustomPhraseStatus() != 1) {
                        result.getItems().remove(j);
                        continue;
                    }
                } else if (result.getItem(j).getOrder() == 1065) {
                    if (this.menuHost.biuBiu == null || this.menuHost.biuBiu.getBiuBiuStatus() != 1 || BlcConfig.getConfigValue("010103") == 0) {
                        result.getItems().remove(j);
                        continue;
                    }
                }
                j++;
            }
            if (type == 1) {
                // Every step from here to the end of the red packet block, including all notice
                // entries, runs only when the host has a plugin manager.
                if (this.menuHost.getPluginManager() != null) {
                    HashMap<String, MenuItem> plugItemList = this.menuHost.getPluginManager().getMenuItems();
                    if (plugItemList != null && !plugItemList.isEmpty()) {
                        int searchIndex = 0;
                        // These two plugin ids are taken out of the map before any placement, so
                        // the generic loop below never adds them.
                        if (plugItemList.containsKey("08734f88-c932-11e4-8830-0800200c9a66")) {
                            plugItemList.remove("08734f88-c932-11e4-8830-0800200c9a66");
                        }
                        if (plugItemList.containsKey("7409B1E8-E141-D99B-F6E9-B155506E2D20")) {
                            plugItemList.remove("7409B1E8-E141-D99B-F6E9-B155506E2D20");
                        }
                        // Plugin entries are placed right after their related menu entries
                        int nextIndex = 0;
                        // Finds the first 1059 entry and puts the handwriting plugin right after
                        // it. nextIndex ends one past the last index looked at, so when 1059 is missing
                        // it equals the list size and the later anchor searches find nothing.
                        while (searchIndex < result.getItems().size()) {
                            nextIndex = searchIndex + 1;
                            if (result.getItem(searchIndex).getOrder() != 1059) {
                                searchIndex++;
                                continue;
                            }
                            MenuItem insertPlugItem = plugItemList.get("com.iflytek.inputmethod.handwriteeffect");
                            if (insertPlugItem != null) {
                                result.insertItem(nextIndex, insertPlugItem);
                                plugItemList.remove("com.iflytek.inputmethod.handwriteeffect");
                            }
                            break;
                        }
                        // The 1027 search starts where the 1059 search stopped, so the music
                        // keyboard plugin goes right after the first 1027 entry that follows the
                        // 1059 entry. Trace: [A, 1059, B, 1027, C] becomes [A, 1059, H, B, 1027,
                        // C] with nextIndex 2, the scan reaches 1027 at index 4, and the music
                        // item is inserted at 5. When no 1027 is found, insertIndex ends equal to
                        // the list size.
                        int insertIndex = nextIndex;
                        while (nextIndex < result.getItems().size()) {
                            insertIndex = nextIndex + 1;
                            if (result.getItem(nextIndex).getOrder() != 1027) {
                                nextIndex++;
                                continue;
                            }
                            MenuItem insertPlugItem = plugItemList.get("com.iflytek.inputmethod.musickeyboard");
                            if (insertPlugItem != null) {
                                result.insertItem(insertIndex, insertPlugItem);
                                plugItemList.remove("com.iflytek.inputmethod.musickeyboard");
                            }
                            break;
                        }
                        // The 1039 search starts at insertIndex. When it finds the entry, the
                        // plugin with the second removed id and then the pretend plugin are placed
                        // right after it, and insertIndex is left just past them so the remaining
                        // plugins follow.
                        for (int index = insertIndex; index < result.getItems().size(); index++) {
                            if (result.getItem(index).getOrder() == 1039) {
                                insertIndex = index + 1;
                                MenuItem insertPlugItem = plugItemList.get("7409B1E8-E141-D99B-F6E9-B155506E2D20");
                                if (insertPlugItem != null) {
                                    result.insertItem(insertIndex, insertPlugItem);
                                    plugItemList.remove("7409B1E8-E141-D99B-F6E9-B155506E2D20");
                                    insertIndex++;
                                }
                                MenuItem pretendPlugItem = plugItemList.get("com.iflytek.inputmethod.pretend");
                                if (pretendPlugItem != null) {
                                    result.insertItem(insertIndex, pretendPlugItem);
                                    plugItemList.remove("com.iflytek.inputmethod.pretend");
                                    insertIndex++;
                                }
                                break;
                            }
                        }
                        // Each plugin still in the map, except the id compared on the next line,
                        // is inserted at insertIndex in HashMap iteration order, which is
                        // unspecified. Each insert advances insertIndex, so these plugins stay
                        // together in that order. When the 1027 search found nothing, insertIndex
                        // equals the list size and they are appended.
                        for (String pluginId : plugItemList.keySet()) {
                            if (pluginId == null || !pluginId.equals("e0b1bba0-922f-11e4-b4a9-0800200c9a66")) {
                                MenuItem insertPlugItem = plugItemList.get(pluginId);
                                if (insertPlugItem != null) {
                                    result.insertItem(insertIndex, insertPlugItem);
                                    insertIndex++;
                                }
                            }
                        }
                    }
                    // Each notice with message id 2006 is marked notified. If its client id is an
                    // installed package, it is removed through the host by message id. If the
                    // plugin map already offers that id, it is skipped. Any other notice with a
                    // client id is appended as a -49 entry with order 9999. A notice with an empty
                    // client id is only marked notified.
                    List<NoticeItem> nList = getListMenuNoticeByMsgId(2006);
                    if (!(nList == null || nList.isEmpty())) {
                        for (NoticeItem noticeItem : nList) {
                            String clientID = noticeItem.getClientId();
                            noticeItem.setNotified(true);
                            if (!TextUtils.isEmpty(clientID)) {
                                boolean isInstalled = false;
                                if (PackageUtils.isPackageInstalled(this.menuHost.context, clientID)) {
                                    isInstalled = true;
                                } else if (!(plugItemList == null || plugItemList.get(clientID) == null)) {
                                    continue;
                                }
                                if (isInstalled) {
                                    this.menuHost.removeListMenuItem(noticeItem.getMsgId());
                                } else {
                                    MenuItem noticeMenuItem = this.menuHost.createNoticeMenuItem(noticeItem, -49, noticeItem.getPluginIconUrl(), 9999);
                                    // The handwriting plugin entry stays marked until RunConfig
                                    // records its own click flag; every other plugin entry uses
                                    // the logo menu click flag kept for its client id.
                                    if (clientID.equals("com.iflytek.inputmethod.handwriteeffect")) {
                                        if (!RunConfig.isHandWritePluginClickShowed()) {
                                            noticeMenuItem.setHidden(true);
                                            noticeMenuItem.setLeftSide(this.menuHost.menuClickListener);
                                        } else {
                                            noticeMenuItem.setHidden(false);
                                        }
                                    } else if (!RunConfig.isLogoMenuKeyClicked(clientID)) {
                                        noticeMenuItem.setHidden(true);
                                        noticeMenuItem.setLeftSide(this.menuHost.menuClickListener);
                                    } else {
                                        noticeMenuItem.setHidden(false);
                                    }
                                    // The previewed flag set right after the log keeps
                                    // collectNoticeLog from running again for this notice while
                                    // the flag stays set.
                                    if (!noticeItem.isPreviewed()) {
                                        this.menuHost.collectNoticeLog(noticeItem);
                                        noticeItem.setPreviewed(true);
                                    }
                                    result.addItem(noticeMenuItem);
                                }
                            }
                        }
                    }
                    // Each non-null 2007 notice becomes a -57 entry with order 9997, inserted at
                    // index 0. The entries therefore end up at the front in reverse list order:
                    // notices [a, b] give [b, a, ...].
                    List<NoticeItem> ciBaNotice = getListMenuNoticeByMsgId(2007);
                    if (!(ciBaNotice == null || ciBaNotice.isEmpty())) {
                        for (NoticeItem notice : ciBaNotice) {
                            if (notice != null) {
                                noticeIcon = this.menuHost.createNoticeMenuItem(notice, -57, notice.getPicUrl(), 9997);
                                if (!notice.isPreviewed()) {
                                    this.menuHost.collectNoticeLog(notice);
                                    notice.setPreviewed(true);
                                }
                                result.insertItem(0, noticeIcon);
                            }
                        }
                    }
                    // The icon notice is inserted at 0 after the 2007 entries, so it comes first
                    // in the list. It uses code -16 and order 9998.
                    NoticeItem iconNotice = this.menuHost.getIconNotice();
                    if (iconNotice != null) {
                        iconNotice.setNotified(true);
                        result.insertItem(0, this.menuHost.createNoticeMenuItem(iconNotice, -16, iconNotice.getPicUrl(), 9998));
                        if (!iconNotice.isPreviewed()) {
                            this.menuHost.collectNoticeLog(iconNotice);
                            iconNotice.setPreviewed(true);
                        }
                    }
                    // The red packet entry needs switches 110087 and 010101 at 1 and the red
                    // packet setting on. itemCount is taken before the insert and bounds where the
                    // entry may go.
                    if (1 == BlcConfig.getConfigValue("110087") && 1 == BlcConfig.getConfigValue("010101")
                            && Settings.isNoticeAdRedPacketEnable()) {
                        int itemCount;
                        List<NoticeItem> adRedPacketNotices = getListMenuNoticeByMsgId(2013);
                        ArrayList<MenuItem> arrayList = result.getItems();
                        if (arrayList != null) {
                            itemCount = arrayList.size();
                        } else {
                            itemCount = 0;
                        }
                        if (adRedPacketNotices != null && !adRedPacketNotices.isEmpty()) {
                            // Only the first red packet notice gets a menu entry
                            for (NoticeItem adRedPacketNotice : adRedPacketNotices) {
                                if (adRedPacketNotice != null) {
                                    MenuItem adRedPacketItem = this.menuHost.createNoticeMenuItem(adRedPacketNotice, -16, adRedPacketNotice.getPicUrl(), 9996);
                                    if (!adRedPacketNotice.isPreviewed()) {
                                        adRedPacketNotice.setPreviewed(true);
                                        this.menuHost.collectNoticeLog(adRedPacketNotice);
                                    }
                                    // Whatever createNoticeMenuItem set, the entry ends unmarked
                                    // and unchecked, and NoticeImageLoader loads its right side
                                    // from the notice picture.
                                    adRedPacketItem.setHidden(false);
                                    adRedPacketItem.setChecked(false);
                                    adRedPacketItem.setRightSide(new NoticeImageLoader(this, adRedPacketNotice));
                                    // showIndex is one-based. A value of 3 inserts at index 2,
                                    // while 0 or any negative value inserts at 0. A value past
                                    // itemCount, such as 10 with 5 items, appends the entry
                                    // instead.
                                    int showIndex = adRedPacketNotice.getShowIndex();
                                    if (showIndex > 0) {
                                        showIndex--;
                                    }
                                    if (showIndex < 0) {
                                        showIndex = 0;
                                    }
                                    if (showIndex > itemCount) {
                                        result.addItem(adRedPacketItem);
                                    } else {
                                        result.insertItem(showIndex, adRedPacketItem);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                // This reorder is the last step for type 1, so plugin and notice entries take part
                // too. Items whose limit code is in talkback_support_keycode move to slot j in
                // turn. Since j never passes kk, an item only moves forward and the ones between
                // shift back by one. Trace with codes {-1, -3}: [A(-5), B(-1), C(-3)] becomes [B,
                // A, C] and then [B, C, A].
                if (!(this.menuHost.layoutListener == null || !this.menuHost.layoutListener.isTalkbackEnabled())) {
                    int[] talkbackcodeArray = this.menuHost.context.getResources().getIntArray(R.array.talkback_support_keycode);
                    if (talkbackcodeArray != null) {
                        int talkbackSupportCount = talkbackcodeArray.length;
                        if (talkbackSupportCount > 0) {
                            // Keys supported by talkback are moved to the front, keeping their order
                            j = 0;
                            for (int kk = 0; kk < result.getItems().size(); kk++) {
                                int code = result.getItems().get(kk).getLimit();
                                for (int mm = 0; mm < talkbackSupportCount; mm++) {
                                    if (talkbackcodeArray[mm] == code) {
                                        // A -45 entry moves only when its style data is not a
                                        // PluginHolder or names the music keyboard plugin. For any
                                        // other plugin, continue goes on to the next talkback
                                        // code, so the entry stays where it is.
                                        if (code == -45 && result.getItems().get(kk) != null) {
                                            Object obj = result.getItems().get(kk).getStyle().data;
                                            if (obj != null && obj instanceof PluginHolder) {
                                                String pluginId = ((PluginHolder) obj).getPluginId();
                                                if (TextUtils.isEmpty(pluginId) || !pluginId.equals("com.iflytek.inputmethod.musickeyboard")) {
                                                    continue;
                                                }
                                            }
                                        }
                                        result.insertItem(j, result.getItems().remove(kk));
                                        j++;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            filterResult.put(key, result);
        }
        return filterResult;
    }

    /** True when a selected item of the custom candidate bar sends the key code. */
    public boolean isFeatureEnabled(int keyCode) {
        return this.menuHost.inputEngine.getImeStateProvider().hasItem(keyCode);
    }

    /**
     * Builds the status MenuDataCallback uses for the -63 entry. The first pass removes each menu
     * notice whose reach time is set and more than 604800000 ms (7 days) old. The list is then
     * read again so the removed notices don't count. hasNotice becomes true when any notice
     * remains, and hasUnreadNotice when at least one of them is not previewed. With no assist
     * service, notice manager or notice, both fields keep the values the NoticeStatus constructor
     * gives them.
     */
    final NoticeStatus getNoticeStatus() {
        boolean isNoticed = false;
        final NoticeStatus state = new NoticeStatus(this.menuHost);
        if (this.menuHost.assistService != null) {
            NoticeManager mNoticeManager = this.menuHost.assistService.getNoticeManager();
            if (mNoticeManager != null) {
                List<NoticeItem> list = mNoticeManager.getMenuNoticeData();
                if (!(list == null || list.isEmpty())) {
                    for (NoticeItem item : list) {
                        long createTime = item.getReachTime();
                        if (createTime != 0 && System.currentTimeMillis() - createTime > 604800000) {
                            mNoticeManager.removeListMenuItem(item.getMsgId());
                        }
                    }
                }
                List<NoticeItem> noticeItem = mNoticeManager.getMenuNoticeData();
                if (!(noticeItem == null || noticeItem.isEmpty())) {
                    state.hasNotice = true;
                    for (NoticeItem notice : noticeItem) {
                        if (!notice.isPreviewed()) {
                            isNoticed = true;
                        }
                    }
                    state.hasUnreadNotice = isNoticed;
                }
            }
        }
        return state;
    }

    /**
     * Returns whether the item may be shown; orders without a case are kept. Every call first
     * clears the enabled flag, and a case turns it back on only when mode groups 16 and 4 match
     * the entry, so the flag reflects the modes at this call. Calls also change checked and hidden
     * flags, left and right sides, the style, notice logs, and for 1060 a RunConfig flag.
     */
    private boolean shouldShowItem(MenuItem menuItem) {
        final int layoutId = RunConfig.getLayoutID();
        menuItem.setEnabled(false);
        CandidateStyle candidateStyle;
        switch (menuItem.getOrder()) {
            // 1001, 1004 and 1007 are dropped under the same condition under which 1051, 1053 and
            // 1055 are kept: mode active, the listed layout ids excluded, and a candidate style
            // with resolution "720". Each replacement uses the same enable rule as the entry it
            // replaces.
            case 1001:
                if (this.menuHost.isModeActive()
                        && layoutId != 2
                        && layoutId != 3) {
                    candidateStyle = this.menuHost.inputEngine.getImeStateProvider().getStyle(false);
                    if (candidateStyle != null && "720".equals(candidateStyle.resolution)) {
                        return false;
                    }
                }
                // Enabled only when mode group 16 is 0 and group 4 is 0. Entries 1007 to 1009
                // repeat 1001 to 1003 with group 4 at 1.
                if (this.menuHost.modeManager.getMode(16) == 0 && this.menuHost.modeManager.getMode(4) == 0) {
                    menuItem.setEnabled(true);
                }
                // Layout id 2 swaps 1001 and 1007 for 1002 and 1008: the first pair is kept on
                // every other layout, the second only on layout 2.
                return layoutId != 2;
            case 1002:
                if (this.menuHost.modeManager.getMode(16) == 2 && this.menuHost.modeManager.getMode(4) == 0) {
                    menuItem.setEnabled(true);
                }
                return layoutId == 2;
            case 1003:
                if (this.menuHost.modeManager.getMode(16) == 1 && this.menuHost.modeManager.getMode(4) == 0) {
                    menuItem.setEnabled(true);
                }
                return true;
            case 1004:
                if (this.menuHost.isModeActive()
                        && layoutId != 3) {
                    candidateStyle = this.menuHost.inputEngine.getImeStateProvider().getStyle(false);
                    if (candidateStyle != null && "720".equals(candidateStyle.resolution)) {
                        return false;
                    }
                }
                if (this.menuHost.modeManager.getMode(16) == 3) {
                    menuItem.setEnabled(true);
                }
                return true;
            case 1005:
                if (this.menuHost.modeManager.getMode(16) == 5) {
                    menuItem.setEnabled(true);
                }
                return true;
            case 1006:
                if (this.menuHost.modeManager.getMode(16) == 4) {
                    menuItem.setEnabled(true);
                }
                return true;
            case 1007:
                if (this.menuHost.isModeActive()
                        && layoutId != 2
                        && layoutId != 3) {
                    candidateStyle = this.menuHost.inputEngine.getImeStateProvider().getStyle(false);
                    if (candidateStyle != null && "720".equals(candidateStyle.resolution)) {
                        return false;
                    }
                }
                if (this.menuHost.modeManager.getMode(16) == 0 && this.menuHost.modeManager.getMode(4) == 1) {
                    menuItem.setEnabled(true);
                }
                return layoutId != 2;
            case 1008:
                if (this.menuHost.modeManager.getMode(16) == 2 && this.menuHost.modeManager.getMode(4) == 1) {
                    menuItem.setEnabled(true);
                }
                return layoutId == 2;
            case 1009:
                if (this.menuHost.modeManager.getMode(16) == 1 && this.menuHost.modeManager.getMode(4) == 1) {
                    menuItem.setEnabled(true);
                }
                return true;
            case 1012:
                // When isSingleHandSupported is true, exactly one of 1012 and 1013 is kept, chosen
                // by isDisplayStyleSet. Without that support both are dropped.
                if (this.menuHost.isSingleHandSupported()) {
                    return !this.menuHost.isDisplayStyleSet();
                } else {
                    return false;
                }
            case 1013:
                if (this.menuHost.isSingleHandSupported()) {
                    return this.menuHost.isDisplayStyleSet();
                } else {
                    return false;
                }
            case 1014:
                // 1014 is marked while superscript 1002 is flagged; otherwise its hidden flag is
                // explicitly cleared.
                if (this.menuHost.isNoticeSuperScriptById(1002)) {
                    menuItem.setHidden(true);
                    menuItem.setLeftSide(this.menuHost.menuClickListener);
                } else {
                    menuItem.setHidden(false);
                }
                return true;
            case 1015:
                // 1015 needs switch 110066. With a -15 notice or superscript 1017, it is marked,
                // its style becomes a notice event carrying the notice found for key code -15, and
                // that notice is logged.
                if (!checkNecessaryNoticeIfExist("110066")) {
                    return false;
                }
                if (isNoticeExistByKeyCode(-15) || this.menuHost.isNoticeSuperScriptById(1017)) {
                    final NoticeItem item;
                    menuItem.setHidden(true);
                    menuItem.setLeftSide(this.menuHost.menuClickListener);
                    item = this.menuHost.getNoticeByKeyCode(-15);
                    this.menuHost.collectNoticeLog(item);
                    menuItem.setStyle(new TypedEvent(EventType.notice, item));
                } else {
                    menuItem.setHidden(false);
                }
                return true;
            case 1016:
                // 1016 and 1020 need the same switches, except that 1016 needs 110064 where 1020
                // needs 110054. Each is checked until its RunConfig click flag is set, provided
                // its own extra switch (110013 or 110055) is on.
                if (checkNecessaryNoticeIfExist("110137")
                        && checkNecessaryNoticeIfExist("110026")
                        && checkNecessaryNoticeIfExist("110064")
                        && checkNecessaryNoticeIfExist("110087")) {
                    if (RunConfig.isAppRecommendClicked() || !checkNecessaryNoticeIfExist("110013")) {
                        menuItem.setChecked(false);
                    } else {
                        menuItem.setChecked(true);
                    }
                    if (this.menuHost.isNoticeSuperScriptById(1001)) {
                        menuItem.setHidden(true);
                        menuItem.setLeftSide(this.menuHost.menuClickListener);
                    } else {
                        menuItem.setHidden(false);
                    }
                    return true;
                }
                return false;
            case 1019:
                // 1019 is dropped exactly when switch 110054 is on, which 1020 requires. With the
                // switch read the same for both, at most one of the two is kept.
                if (checkNecessaryNoticeIfExist("110054")) {
                    return false;
                }
                if (RunConfig.isShareClicked() || !checkNecessaryNoticeIfExist("110012")) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                return true;
            case 1020:
                if (checkNecessaryNoticeIfExist("110137")
                        && checkNecessaryNoticeIfExist("110026")
                        && checkNecessaryNoticeIfExist("110054")
                        && checkNecessaryNoticeIfExist("110087")) {
                    if (RunConfig.isAppGameClicked() || !checkNecessaryNoticeIfExist("110055")) {
                        menuItem.setChecked(false);
                    } else {
                        menuItem.setChecked(true);
                    }
                    if (this.menuHost.isNoticeSuperScriptById(1001)) {
                        menuItem.setHidden(true);
                        menuItem.setLeftSide(this.menuHost.menuClickListener);
                    } else {
                        menuItem.setHidden(false);
                    }
                    return true;
                }
                return false;
            case 1021:
                // These entries are shown only while the custom candidate bar doesn't hold the
                // key (speech, expression, mode switch, edit panel).
                return !isFeatureEnabled(-1064);
            case 1022:
                return !isFeatureEnabled(-1049);
            case 1023:
                return !isFeatureEnabled(-19);
            case 1024:
                return !isFeatureEnabled(-1045);
            case 1027:
                // 1027 is marked while an offline speech notice exists. It is also the anchor
                // after which filterMenuItems places the music keyboard plugin.
                if (isNoticeExistByType(NoticeType.OFFLINE_SPEECH)) {
                    menuItem.setHidden(true);
                    menuItem.setLeftSide(this.menuHost.menuClickListener);
                } else {
                    menuItem.setHidden(false);
                }
                return true;
            case 1028:
                if (!checkNecessaryNoticeIfExist("010059")) {
                    return false;
                }
                // 1028 needs switch 010059 and is marked while a plugin update notice exists.
                if (isNoticeExistByType(NoticeType.PLUGIN_UPDATE)) {
                    menuItem.setHidden(true);
                    menuItem.setLeftSide(this.menuHost.menuClickListener);
                } else {
                    menuItem.setHidden(false);
                }
                return true;
            case 1047:
                return checkNecessaryNoticeIfExist("110071") && checkNecessaryNoticeIfExist("110087");
            case 1049:
                boolean hasNotice;
                // With a 1014 menu notice, the entry is marked, gets the notice title as extra
                // text through TextDrawableProvider and the picture URL as its right side through
                // ImageListCallback, and the notice is logged. Superscript 1014 alone only marks
                // it.
                final NoticeItem fontItem = getListNoticeByMsgId(1014);
                if (fontItem != null) {
                    hasNotice = true;
                } else {
                    hasNotice = false;
                }
                if (this.menuHost.isNoticeSuperScriptById(1014) || hasNotice) {
                    menuItem.setHidden(true);
                    menuItem.setLeftSide(this.menuHost.menuClickListener);
                    if (hasNotice) {
                        final String menuTitle = fontItem.getTitle();
                        if (!TextUtils.isEmpty(menuTitle)) {
                            menuItem.setExtraInfo(new TextDrawableProvider(this, menuTitle));
                        }
                        final String menuUrl = fontItem.getPicUrl();
                        if (!TextUtils.isEmpty(menuUrl)) {
                            menuItem.setRightSide(new ImageListCallback(this, menuUrl));
                        }
                        this.menuHost.collectNoticeLog(fontItem);
                    }
                    return true;
                }
                menuItem.setHidden(false);
                return true;
            // 1050, 1052 and 1054 have no counterpart: they are kept only in the "720" case. 1050
            // and 1054 are enabled with group 16 at 6 and group 4 at 0 or 1 respectively, and 1052
            // with group 16 at 7.
            case 1050:
                if (this.menuHost.isModeActive()
                        && layoutId != 2
                        && layoutId != 3) {
                    candidateStyle = this.menuHost.inputEngine.getImeStateProvider().getStyle(false);
                    if (candidateStyle != null && "720".equals(candidateStyle.resolution)) {
                        if (this.menuHost.modeManager.getMode(16) == 6 && this.menuHost.modeManager.getMode(4) == 0) {
                            menuItem.setEnabled(true);
                        }
                        return true;
                    }
                }
                return false;
            case 1051:
                if (this.menuHost.isModeActive()
                        && layoutId != 2
                        && layoutId != 3) {
                    candidateStyle = this.menuHost.inputEngine.getImeStateProvider().getStyle(false);
                    if (candidateStyle != null && "720".equals(candidateStyle.resolution)) {
                        if (this.menuHost.modeManager.getMode(16) == 0 && this.menuHost.modeManager.getMode(4) == 0) {
                            menuItem.setEnabled(true);
                        }
                        return true;
                    }
                }
                return false;
            case 1052:
                if (this.menuHost.isModeActive()
                        && layoutId != 3) {
                    candidateStyle = this.menuHost.inputEngine.getImeStateProvider().getStyle(false);
                    if (candidateStyle != null && "720".equals(candidateStyle.resolution)) {
                        if (this.menuHost.modeManager.getMode(16) == 7) {
                            menuItem.setEnabled(true);
                        }
                        return true;
                    }
                }
                return false;
            case 1053:
                if (this.menuHost.isModeActive()
                        && layoutId != 3) {
                    candidateStyle = this.menuHost.inputEngine.getImeStateProvider().getStyle(false);
                    if (candidateStyle != null && "720".equals(candidateStyle.resolution)) {
                        if (this.menuHost.modeManager.getMode(16) == 3) {
                            menuItem.setEnabled(true);
                        }
                        return true;
                    }
                }
                return false;
            case 1054:
                if (this.menuHost.isModeActive()
                        && layoutId != 2
                        && layoutId != 3) {
                    candidateStyle = this.menuHost.inputEngine.getImeStateProvider().getStyle(false);
                    if (candidateStyle != null && "720".equals(candidateStyle.resolution)) {
                        if (this.menuHost.modeManager.getMode(16) == 6 && this.menuHost.modeManager.getMode(4) == 1) {
                            menuItem.setEnabled(true);
                        }
                        return true;
                    }
                }
                return false;
            case 1055:
                if (this.menuHost.isModeActive()
                        && layoutId != 2
                        && layoutId != 3) {
                    candidateStyle = this.menuHost.inputEngine.getImeStateProvider().getStyle(false);
                    if (candidateStyle != null && "720".equals(candidateStyle.resolution)) {
                        if (this.menuHost.modeManager.getMode(16) == 0 && this.menuHost.modeManager.getMode(4) == 1) {
                            menuItem.setEnabled(true);
                        }
                        return true;
                    }
                }
                return false;
            case 1056:
                if (checkNecessaryNoticeIfExist("010045")) {
                    return true;
                } else {
                    return false;
                }
            case 1059:
                final boolean bHasShowedFont;
                boolean bValidFontShopBLC;

                // 1059 is kept when a font is currently enabled or switch 010073 is 1. It stays
                // checked until the font shop icon is clicked, and being checked makes
                // filterMenuItems mark it. It is also the anchor for the handwriting plugin.
                if (!TextUtils.isEmpty(Settings.getCurrentEnabledFontId())) {
                    bHasShowedFont = true;
                } else {
                    bHasShowedFont = false;
                }
                if (BlcConfig.getConfigValue("010073") == 1) {
                    bValidFontShopBLC = true;
                } else {
                    bValidFontShopBLC = false;
                }
                if (!bValidFontShopBLC && !bHasShowedFont) {
                    return false;
                }
                menuItem.setChecked(!RunConfig.isFontShopIconClicked());
                return true;
            case 1060:
                // The clipboard flag is cleared as soon as it is read, so the mark appears on a
                // single menu build until the flag is set again.
                if (RunConfig.isClipboardSuperscriptShow()) {
                    RunConfig.setIsClipboardSuperscriptShow(false);
                    menuItem.setHidden(true);
                    menuItem.setLeftSide(this.menuHost.menuClickListener);
                }
                return true;
            case 1061:
                // shown when the skin's layouts support the floating keyboard
                return this.menuHost.inputEngine.getConfigData().isFeatureEnabled(1061);
            case 1063:
                return Settings.isTextTranslateEnabled();
            case 1064:
                // 1064 needs switch 010102 at 1 and no hardware keyboard. Its mark follows a
                // RunConfig flag that is not cleared here.
                if (BlcConfig.getConfigValue("010102") != 1 || PhoneInfoUtils.hasHardKeyboard(this.menuHost.context)) {
                    return false;
                }
                if (RunConfig.isMagicKeyboardSuperscriptShow()) {
                    menuItem.setHidden(true);
                    menuItem.setLeftSide(this.menuHost.menuClickListener);
                }
                return true;
            case 1065:
                // This only marks 1065; whether the entry survives also depends on the BiuBiu
                // checks in filterMenuItems.
                if (RunConfig.isBiuBiuSuperscriptShow()) {
                    menuItem.setHidden(true);
                    menuItem.setLeftSide(this.menuHost.menuClickListener);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public MultiColorDrawable getLogo() {
        // Reads the drawable from the same word-data object that loadMenu loads the menu from.
        return this.menuHost.inputEngine.getWordData().getDrawable();
    }

    // ------------------------------------------------------------------ notices and configs

    /** A server (BLC) switch the entry needs is on. */
    private static boolean checkNecessaryNoticeIfExist(String configKey) {
        // Any value other than exactly 1 counts as off.
        return BlcConfig.getConfigValue(configKey) == 1;
    }

    private NoticeManager getNoticeManager() {
        return this.menuHost.assistService == null ? null : this.menuHost.assistService.getNoticeManager();
    }

    private boolean isNoticeExistByKeyCode(int keyCode) {
        // The host lookup runs only when a notice manager exists, so without the assist service no
        // key-code notice is reported.
        return getNoticeManager() != null && this.menuHost.getNoticeByKeyCode(keyCode) != null;
    }

    /** The menu notices of the message id; null when there are none. */
    private List<NoticeItem> getListMenuNoticeByMsgId(int msgId) {
        // The manager's list is only read. Matches are copied into a new list, null entries are
        // skipped, and no match gives null, so callers test only for null.
        NoticeManager noticeManager = getNoticeManager();
        List<NoticeItem> all = noticeManager == null ? null : noticeManager.getMenuNoticeData();
        if (all == null) {
            return null;
        }
        List<NoticeItem> result = new ArrayList<NoticeItem>();
        for (NoticeItem item : all) {
            if (item != null && item.getMsgId() == msgId) {
                result.add(item);
            }
        }
        return result.isEmpty() ? null : result;
    }

    /** The first menu notice of the message id, or null. */
    private NoticeItem getListNoticeByMsgId(int msgId) {
        // get(0) cannot fail, since the helper never returns an empty list.
        List<NoticeItem> list = getListMenuNoticeByMsgId(msgId);
        return list == null ? null : list.get(0);
    }

    private boolean isNoticeExistByType(NoticeType type) {
        NoticeManager noticeManager = getNoticeManager();
        // The query key is the constant's ordinal, so reordering NoticeType's constants changes
        // which notices are found.
        return noticeManager != null && noticeManager.getlNoticeDataByType(type.ordinal()) != null;
    }
}
