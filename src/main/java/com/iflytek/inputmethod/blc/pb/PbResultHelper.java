/*
 * Maps the nano protobuf answers for app updates, notices, themes and classified dictionaries into
 * the app's entity objects. Each public method returns null for a null answer. Otherwise it builds
 * a fresh entity, copies the shared header through applyBase, then walks the nested arrays and
 * copies scalar fields one by one into new entities. Every list it sets is newly built, and it is
 * empty rather than null when the answer lacks that array. Numbers that the server sends as text
 * go through parseLong and parseFloat, which turn null or unparsable text into zero instead of
 * throwing.
 */
package com.iflytek.inputmethod.blc.pb;

import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.entity.NetworkClassDictCategoryItem;
import com.iflytek.inputmethod.blc.entity.NetworkClassDictInfoItem;
import com.iflytek.inputmethod.blc.entity.NetworkClassDictsInfo;
import com.iflytek.inputmethod.blc.entity.NetworkRecommendSkin;
import com.iflytek.inputmethod.blc.entity.NetworkSkinItem;
import com.iflytek.inputmethod.blc.entity.NotifyItem;
import com.iflytek.inputmethod.blc.entity.appupd.AppUpAppInfo;
import com.iflytek.inputmethod.blc.entity.appupd.AppUpCtgInfo;
import com.iflytek.inputmethod.blc.entity.appupd.AppUpInfo;
import com.iflytek.inputmethod.blc.entity.appupd.AppUpRcmdCtgInfo;
import com.iflytek.inputmethod.blc.entity.appupd.AppUpShowPeriod;
import com.iflytek.inputmethod.blc.pb.appupd.nano.GetAppUpInfoProtos;
import com.iflytek.inputmethod.blc.pb.dict.nano.GetClassifyDict;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetNoticeProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetThemeProtos;
import com.iflytek.inputmethod.depend.notice.api.entity.NotifyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns protobuf answers of the operation server into the entities the app works with.
 */
public final class PbResultHelper {

    /**
     * Holds only static conversion methods, and the private constructor keeps it from being
     * instantiated.
     */
    private PbResultHelper() {
    }

    /**
     * The app updates and recommendations of a getappupinfo answer; null for no answer.
     */
    public static AppUpInfo getAppUpInfo(GetAppUpInfoProtos.GetAppUpInfoResponse response) {
        if (response == null) {
            return null;
        }
        AppUpInfo info = new AppUpInfo();
        // The header is applied first, so the entity carries the server's status whether or not
        // the remaining fields hold anything.
        applyBase(info, response.base);
        info.setShowCase(response.showCase);
        info.setShowType(response.showType);
        info.setShowTimes(response.showTimes);
        // Periods are copied in answer order. A missing array leaves an empty list, so callers can
        // iterate without a null check.
        List<AppUpShowPeriod> periods = new ArrayList<AppUpShowPeriod>();
        if (response.periods != null) {
            for (GetAppUpInfoProtos.ShowPeriod period : response.periods) {
                AppUpShowPeriod item = new AppUpShowPeriod();
                item.setStartTime(period.startTime);
                item.setEndTime(period.endTime);
                periods.add(item);
            }
        }
        info.setShowPeriods(periods);
        List<AppUpCtgInfo> ctgs = new ArrayList<AppUpCtgInfo>();
        if (response.ctgs != null) {
            for (GetAppUpInfoProtos.CtgInfo ctg : response.ctgs) {
                AppUpCtgInfo item = new AppUpCtgInfo();
                item.setCtgId(ctg.ctgId);
                item.setCtgName(ctg.ctgName);
                item.setLogoUrl(ctg.logoUrl);
                item.setTitle(ctg.title);
                item.setDesc(ctg.desc);
                item.setBtnText(ctg.btnText);
                // Both category kinds go through toApps, so each gets its own empty list when the
                // server sent no apps for it.
                item.setAppInfos(toApps(ctg.apps));
                ctgs.add(item);
            }
        }
        info.setCtgInfos(ctgs);
        List<AppUpRcmdCtgInfo> rcmdCtgs = new ArrayList<AppUpRcmdCtgInfo>();
        if (response.rcmdCtgs != null) {
            for (GetAppUpInfoProtos.RcmdCtgInfo ctg : response.rcmdCtgs) {
                AppUpRcmdCtgInfo item = new AppUpRcmdCtgInfo();
                item.setCtgId(ctg.ctgId);
                item.setCtgName(ctg.ctgName);
                item.setSlotId(ctg.slotId);
                item.setAppInfos(toApps(ctg.apps));
                rcmdCtgs.add(item);
            }
        }
        info.setRcmdCtgInfos(rcmdCtgs);
        return info;
    }

    /**
     * The notices of a getnotice answer; null for no answer.
     */
    public static NotifyInfo getNotifyInfo(GetNoticeProtos.GetNoticeResponse response) {
        if (response == null) {
            return null;
        }
        NotifyInfo info = new NotifyInfo();
        // A missing header marks the result unsuccessful, but any notices in the answer are still
        // copied below.
        applyBase(info, response.base);
        if (response.notices != null) {
            for (GetNoticeProtos.NoticeMsg msg : response.notices) {
                // Notices are added in the order the server listed them, one NotifyItem per
                // message.
                info.addSubItem(toNotifyItem(msg));
            }
        }
        return info;
    }

    /**
     * Copies the notice fields straight across, one setter per field. msg must not be null, since
     * its fields are read directly.
     */
    private static NotifyItem toNotifyItem(GetNoticeProtos.NoticeMsg msg) {
        NotifyItem item = new NotifyItem();
            item.setMsgId(msg.msgId);
            item.setTypeId(msg.typeId);
            item.setShowId(msg.showId);
            item.setShowIndex(msg.showIndex);
            item.setTitle(msg.title);
            item.setContent(msg.content);
            item.setPrompt(msg.prompt);
            item.setPicUrl(msg.picUrl);
            item.setDownUrl(msg.downUrl);
            item.setOpenUrl(msg.openUrl);
            item.setOpenUrl1(msg.openUrl1);
            item.setActionId(msg.actionId);
            item.setActionId1(msg.actionId1);
            item.setActionString(msg.actionString);
            item.setAction1String(msg.action1String);
            item.setAdSlot(msg.adSlot);
            item.setBadge(msg.badge);
            item.setClientCoord(msg.clientCoord);
            item.setClientId(msg.clientId);
            item.setStartTime(msg.startTime);
            item.setEndTime(msg.endTime);
            item.setExpireTime(msg.expireTime);
            item.setFocus(msg.focus);
            item.setInstallWay(msg.installWay);
            item.setKeyAdAnimDownloadUrl(msg.keyAdAnimDownloadUrl);
            item.setKeyCode(msg.keyCode);
            item.setMd5(msg.md5);
            item.setNeedUpdPluVer(msg.needUpdPluVer);
            item.setPackageName(msg.packageName);
            item.setPluginIconUrl(msg.pluginIconUrl);
            item.setPluginVersion(msg.pluginVersion);
            item.setShowDelayTime(msg.showDelayTime);
            item.setShowStartHour(msg.showStartHour);
            item.setShowStartMin(msg.showStartMin);
            item.setShowEndHour(msg.showEndHour);
            item.setShowEndMin(msg.showEndMin);
            item.setShowNetType(msg.showNetType);
            // an absent range comes as "", which the notice rules read as null (any time of day)
            item.setShowTimeRange(msg.showTimeRange.length() == 0 ? null : msg.showTimeRange);
            item.setTargetMsgId(msg.targetMsgId);
            item.setWakeUpPkgName(msg.wakeUpPkgName);
            item.setMinSdkLevel(msg.minSdkLevel);
            item.setBundleName(msg.bundleName);
            item.setBundleVersionStart(msg.bundleVersionStart);
            item.setBundleVersionEnd(msg.bundleVersionEnd);
        return item;
    }

    /**
     * Turns one apps array into a new list of app entries in the same order, or an empty list when
     * the array is null.
     */
    private static List<AppUpAppInfo> toApps(GetAppUpInfoProtos.AppInfo[] apps) {
        List<AppUpAppInfo> list = new ArrayList<AppUpAppInfo>();
        if (apps != null) {
            for (GetAppUpInfoProtos.AppInfo app : apps) {
                AppUpAppInfo item = new AppUpAppInfo();
                item.setPkgName(app.pkgName);
                item.setVersionCode(app.versionCode);
                item.setAppName(app.appName);
                item.setDownloadUrl(app.downloadUrl);
                list.add(item);
            }
        }
        return list;
    }

    /**
     * The skins of a getthemeres answer, by category; null for no answer.
     */
    public static NetworkRecommendSkin getTheme(GetThemeProtos.ThemeResponse response) {
        if (response == null) {
            return null;
        }
        NetworkRecommendSkin info = new NetworkRecommendSkin();
        applyBase(info, response.base);
        // The stat URL and the end flag pass through unchanged. Only the version and the category
        // id below need parsing.
        info.setStatUrl(response.statUrl);
        info.setIsEnd(response.isEnd);
        List<NetworkRecommendSkin.CategoryItem> categories = new ArrayList<NetworkRecommendSkin.CategoryItem>();
        if (response.cat != null) {
            for (GetThemeProtos.ThemeCategory cat : response.cat) {
                // Categories keep server order, and each one gets its own new skin list, even when
                // it has no skins.
                NetworkRecommendSkin.CategoryItem category = new NetworkRecommendSkin.CategoryItem();
                category.setCategoryId(cat.catId);
                category.setCategoryName(cat.name);
                ArrayList<NetworkSkinItem> skins = new ArrayList<NetworkSkinItem>();
                if (cat.res != null) {
                    for (GetThemeProtos.ThemeItem res : cat.res) {
                        NetworkSkinItem skin = new NetworkSkinItem();
                        skin.setResId(res.resId);
                        skin.setSkinName(res.name);
                        skin.setAuthor(res.author);
                        skin.setSkinDesc(res.desc);
                        // Each skin also carries its category's name and id, with the id parsed to
                        // a number: a catId of "12" gives 12, while text that is not a whole
                        // number gives 0.
                        skin.setClassName(cat.name);
                        skin.setClassId(parseLong(cat.catId));
                        // The version arrives as text: "2.5" becomes 2.5f, " 3 " is trimmed to
                        // 3.0f, and "v3" fails parsing and becomes 0f.
                        skin.setVersion(parseFloat(res.version));
                        skin.setDownloadUrl(res.linkUrl);
                        skin.setBackupDownloadUrl(res.backupLinkUrl);
                        skin.setPreviewUrl(res.preUrl);
                        skin.setShowId(res.showId);
                        skins.add(skin);
                    }
                }
                category.setSkinItems(skins);
                categories.add(category);
            }
        }
        info.setCategoryItems(categories);
        return info;
    }

    /**
     * The dictionaries of a getclassifydict answer, all categories flattened into the dictionary
     * list and kept by category too; null for no answer, and with requireSuccess also null for an
     * answer the server did not mark successful.
     */
    public static NetworkClassDictsInfo getNetworkClassDictInfo(GetClassifyDict.ThesaurusResponse response,
            boolean requireSuccess) {
        if (response == null) {
            return null;
        }
        NetworkClassDictsInfo info = new NetworkClassDictsInfo();
        applyBase(info, response.base);
        // This check must follow applyBase, since isSuccessful reads the state applyBase has just
        // set. With no header the flag is false, so a caller asking for success gets null rather
        // than an empty dictionary set.
        if (requireSuccess && !info.isSuccessful()) {
            return null;
        }
        info.setStatUrl(response.statUrl);
        info.setIsEnd(response.isEnd);
        List<NetworkClassDictInfoItem> dicts = new ArrayList<NetworkClassDictInfoItem>();
        // Two views are built at once: one flat list of every dictionary and one list of
        // categories holding their own dictionaries.
        List<NetworkClassDictCategoryItem> categories = new ArrayList<NetworkClassDictCategoryItem>();
        if (response.cat != null) {
            for (GetClassifyDict.ThesaurusCategory cat : response.cat) {
                NetworkClassDictCategoryItem category = new NetworkClassDictCategoryItem();
                category.setCategoryId(cat.catId);
                category.setCategoryName(cat.name);
                List<NetworkClassDictInfoItem> catDicts = new ArrayList<NetworkClassDictInfoItem>();
                if (cat.res != null) {
                    for (GetClassifyDict.ThesaurusItem res : cat.res) {
                        NetworkClassDictInfoItem dict = new NetworkClassDictInfoItem();
                        dict.setDictId(res.resId);
                        dict.setDictName(res.name);
                        // The version goes through parseLong and is then narrowed to int: "7"
                        // gives 7, and unparsable text gives 0.
                        dict.setDictVersion((int) parseLong(res.version));
                        dict.setDownloadUrl(res.linkUrl);
                        dict.setBackupDownloadUrl(res.backupLinkUrl);
                        dict.setDesc(res.desc);
                        catDicts.add(dict);
                    }
                }
                category.setDictInfoList(catDicts);
                categories.add(category);
                // The same dictionary objects go into both the category and the flat list, so the
                // flat list runs category by category. Categories holding 2 and 3 dictionaries
                // yield a flat list of 5.
                dicts.addAll(catDicts);
            }
        }
        info.setDictInfoList(dicts);
        info.setCategoryItems(categories);
        return info;
    }

    /**
     * Lenient long parse. Null gives 0, surrounding spaces are trimmed so " 42 " gives 42, and any
     * NumberFormatException, as for "4x", also gives 0.
     */
    private static long parseLong(String value) {
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Float counterpart of parseLong with the same rules: null or unparsable text gives 0f, and
     * "1.5" gives 1.5f.
     */
    private static float parseFloat(String value) {
        try {
            return value == null ? 0f : Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Success, status and text of an answer's header; no header counts as a failure.
     */
    static void applyBase(BasicInfo info, CommonProtos.CommonResponse base) {
        if (base == null) {
            info.setSuccessful(false);
            return;
        }
        info.setStatusCode(base.retCode);
        info.setDesc(base.desc);
    }
}
