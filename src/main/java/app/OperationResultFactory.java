/*
 * Turns XML answers from the server into entity objects. parseOperationResult picks a parser by
 * the numeric operation type, and each parser reads a flat key/value map with XmlUtils.parseResult
 * and, for list data, walks an element tree from XmlParser. Every parser needs a non-empty status
 * value; the entity is marked successful when the status is "success" or "000000", ignoring case,
 * and it carries descinfo as its description. The permission parsers turn exceptions into null,
 * while numeric fields elsewhere fall back to defaults or stay unset.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.data.XmlUtils;
import com.iflytek.common.util.data.pullxml.XmlElement;
import com.iflytek.common.util.data.pullxml.XmlParser;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.entity.BackupInfo;
import com.iflytek.inputmethod.blc.entity.BackupItem;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.entity.DownDataInfo;
import com.iflytek.inputmethod.blc.entity.DownDataItem;
import com.iflytek.inputmethod.blc.entity.DownResInfo;
import com.iflytek.inputmethod.blc.entity.HotWordInfo;
import com.iflytek.inputmethod.blc.entity.NetExpressionInfo;
import com.iflytek.inputmethod.blc.entity.NetExpressionInfoItem;
import com.iflytek.inputmethod.blc.entity.PermissionApp;
import com.iflytek.inputmethod.blc.entity.PermissionAppData;
import com.iflytek.inputmethod.blc.entity.PermissionConfig;
import com.iflytek.inputmethod.blc.entity.PermissionConfigData;
import com.iflytek.inputmethod.blc.entity.UpdateInfo;
import com.iflytek.inputmethod.blc.entity.UpdateType;
import com.iflytek.inputmethod.blc.entity.UserDictInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * <p>Description: CREATE ENTITY INFO ACCORDING TO RESULT. <p>
 */
public class OperationResultFactory {

    /**
     * OPERATION DATA PARSE.
     */
    public static BasicInfo parseOperationResult(int type, String result) {
        // Only when debug logging is on is the full raw result written to the log.
        if (Logging.isDebugLogging()) {
            Logging.d("OperationResultFactory", "type = " + type + ", result = " + result);
        }
        // An empty or null result, or a type without a branch below, yields null, so callers must
        // handle null for every type.
        if (!TextUtils.isEmpty(result)) {
            switch (type) {
                case 4:
                    return parseUpdateInfo(result);
                case 19:
                    return parseHotWordInfo(result);
                case 87:
                    return parsePermissionApps(result);
                case 88:
                    return parsePermissionConfigs(result);
                // These nine types share one parser, which has its own branches for 27, 8, 76 and
                // 44 and treats the other five (73, 78, 82, 84, 97) as generic item lists.
                case 8:
                case 27:
                case 44:
                case 73:
                case 76:
                case 78:
                case 82:
                case 84:
                case 97:
                    return parseBackupResult(type, result);
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Parses the list of permission apps; returns null if the list is missing or the status is not success.
     */
    private static PermissionAppData parsePermissionApps(String result) {
        // The early null returns cover an empty result, an unparsable map and a missing status.
        PermissionAppData updateInfo = null;
        if (TextUtils.isEmpty(result)) {
            return updateInfo;
        }
        HashMap<String, String> resultMap = XmlUtils.parseResult(result);
        if (resultMap == null) {
            return updateInfo;
        }
        String status = resultMap.get("status");
        if (TextUtils.isEmpty(status)) {
            return updateInfo;
        }
        updateInfo = new PermissionAppData();
        try {
            // Example: the flag is true for "SUCCESS" and false for "000001". The status element
            // below is still compared exactly to "000000", so a list is returned only when that
            // element holds that value or is absent.
            boolean isSuccess = status.equalsIgnoreCase("success")
                    || status.equalsIgnoreCase("000000");
            updateInfo.setSuccessful(isSuccess);
            String tmp = null;
            tmp = resultMap.get("descinfo");
            updateInfo.setDesc(tmp);

            // The text is parsed again as an element tree so that the repeated soft entries can be
            // walked.
            XmlElement root = XmlParser.parse(result).getRoot();
            if (root == null) {
                return null;
            }
            // If a status element exists, it must hold exactly "000000", case included; with no
            // status element this check is skipped.
            List<XmlElement> eles = root.getSubElement("status");
            if (eles != null && eles.size() > 0) {
                String v = eles.get(0).getValue();
                if (TextUtils.isEmpty(v) || !v.equals("000000")) {
                    if (Logging.isDebugLogging()) {
                        Logging.i("OperationResultFactory", "status not success");
                    }
                    return null;
                }
            }

            // A softs element must exist and contain at least one soft. Only the first softs
            // element is read.
            eles = root.getSubElement("softs");
            if (eles == null || eles.size() <= 0) {
                return null;
            }
            eles = eles.get(0).getSubElement("soft");
            if (eles == null || eles.size() <= 0) {
                return null;
            }

            List<PermissionApp> items = new ArrayList<PermissionApp>();
            // Each soft becomes one PermissionApp. A missing id, name, pkgname or version leaves
            // that field unset, and the priority is the zero-based position, so the first listed
            // app gets 0.
            for (int i = 0; i < eles.size(); i++) {
                PermissionApp app = new PermissionApp();
                List<XmlElement> item = eles.get(i).getSubElement("id");
                if (item != null && item.size() > 0) {
                    app.setAppId(item.get(0).getValue());
                }
                item = eles.get(i).getSubElement("name");
                if (item != null && item.size() > 0) {
                    app.setAppName(item.get(0).getValue());
                }
                item = eles.get(i).getSubElement("pkgname");
                if (item != null && item.size() > 0) {
                    app.setPackageName(item.get(0).getValue());
                }
                item = eles.get(i).getSubElement("version");
                if (item != null && item.size() > 0) {
                    app.setPackageVersion(item.get(0).getValue());
                }
                app.setAppPriority(i);
                items.add(app);
            }
            updateInfo.setItems(items);

        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.e("OperationResultFactory", "", e);
            }
            updateInfo = null;
        }

        return updateInfo;
    }

    /**
     * Parses the permission settings of the security apps, one config element each under
     * configs (id, permission, type PERMIT/ASK/DENY, guide "package/class", tip), by the rules of
     * parsePermissionApps.
     */
    private static PermissionConfigData parsePermissionConfigs(String result) {
        HashMap<String, String> resultMap = XmlUtils.parseResult(result);
        // This tests the status in one step, with the same null outcome for a missing map or
        // status as in parsePermissionApps.
        if (resultMap == null || TextUtils.isEmpty(resultMap.get("status"))) {
            return null;
        }
        String status = resultMap.get("status");
        PermissionConfigData data = new PermissionConfigData();
        try {
            data.setSuccessful(status.equalsIgnoreCase("success") || status.equalsIgnoreCase("000000"));
            data.setDesc(resultMap.get("descinfo"));
            XmlElement root = XmlParser.parse(result).getRoot();
            if (root == null) {
                return null;
            }
            List<XmlElement> eles = root.getSubElement("status");
            // Same exact check as in parsePermissionApps: a status element that is present and
            // holds anything other than "000000" gives null.
            if (eles != null && eles.size() > 0 && !"000000".equals(eles.get(0).getValue())) {
                return null;
            }
            eles = root.getSubElement("configs");
            if (eles == null || eles.size() <= 0) {
                return null;
            }
            eles = eles.get(0).getSubElement("config");
            if (eles == null || eles.size() <= 0) {
                return null;
            }
            List<PermissionConfig> configs = new ArrayList<PermissionConfig>();
            for (XmlElement ele : eles) {
                PermissionConfig config = new PermissionConfig();
                config.setAppId(subValue(ele, "id"));
                config.setPermissionName(subValue(ele, "permission"));
                String type = subValue(ele, "type");
                // type is upper-cased before valueOf, so "ask" maps to ASK. A value matching no
                // constant throws IllegalArgumentException, which is caught below, so one bad
                // config drops the whole result.
                if (!TextUtils.isEmpty(type)) {
                    config.setType(PermissionConfig.PermissionType.valueOf(type.toUpperCase()));
                }
                config.setGuideComponent(subValue(ele, "guide"));
                config.setGuideTip(subValue(ele, "tip"));
                configs.add(config);
            }
            data.setPermissionConfigs(configs);
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.e("OperationResultFactory", "", e);
            }
            data = null;
        }
        return data;
    }

    /**
     * The account backup answers, by the rules of parsePermissionConfigs: 27 the settings file
     * (downloadurl), 8 the user dictionaries (dicts of dict type/url/compress), 76 what is backed
     * up (backups of backup type/time/resids), 44 expression packs (staturl, isend, exps of exp
     * clientid/resid/name/desc/preurl/linkurl/backuplinkurl/source/version), the others the
     * backed-up data (items of item type/clientid/url/compress/resids); resids are comma-separated.
     */
    private static BasicInfo parseBackupResult(int type, String result) {
        HashMap<String, String> resultMap = XmlUtils.parseResult(result);
        if (resultMap == null || TextUtils.isEmpty(resultMap.get("status"))) {
            return null;
        }
        // There is no try block here and no exact check on a status element, so a non-success
        // status still yields an entity, with successful set to false.
        XmlElement root = XmlParser.parse(result).getRoot();
        if (root == null) {
            return null;
        }
        BasicInfo info;
        if (type == 27) {
            DownResInfo resInfo = new DownResInfo();
            // The settings-file answer takes downloadurl from the flat map, not from the tree.
            resInfo.setDownloadUrl(resultMap.get("downloadurl"));
            info = resInfo;
        } else if (type == 8) {
            List<UserDictInfo.UserDictItem> dicts = new ArrayList<UserDictInfo.UserDictItem>();
            for (XmlElement ele : subElements(root, "dicts", "dict")) {
                UserDictInfo.UserDictItem item = new UserDictInfo.UserDictItem();
                // type and version attributes that are missing or not numeric become 0 through
                // parseIntOrDefault.
                item.setType(parseIntOrDefault(ele.getAttribute("type"), 0));
                item.setDictUrl(ele.getAttribute("url"));
                // compress is true only for the exact string "1"; values such as "true" or "2"
                // give false.
                item.setCompress("1".equals(ele.getAttribute("compress")));
                dicts.add(item);
            }
            UserDictInfo dictInfo = new UserDictInfo();
            dictInfo.setUserDictInfo(dicts);
            info = dictInfo;
        } else if (type == 76) {
            List<BackupItem> backups = new ArrayList<BackupItem>();
            for (XmlElement ele : subElements(root, "backups", "backup")) {
                BackupItem item = new BackupItem();
                item.setType(parseIntOrDefault(ele.getAttribute("type"), 0));
                item.setTime(ele.getAttribute("time"));
                // Example: resids "a,b,c" gives a three-item list, and a missing attribute gives
                // an empty list.
                item.setResIdList(splitIds(ele.getAttribute("resids")));
                backups.add(item);
            }
            BackupInfo backupInfo = new BackupInfo();
            backupInfo.setBackupItems(backups);
            info = backupInfo;
        } else if (type == 44) {
            ArrayList<NetExpressionInfoItem> exps = new ArrayList<NetExpressionInfoItem>();
            for (XmlElement ele : subElements(root, "exps", "exp")) {
                NetExpressionInfoItem item = new NetExpressionInfoItem();
                // clientid goes to the item id and resid to the resource id; a missing version
                // becomes 0.
                item.setId(ele.getAttribute("clientid"));
                item.setResId(ele.getAttribute("resid"));
                item.setName(ele.getAttribute("name"));
                item.setDesc(ele.getAttribute("desc"));
                item.setPreUrl(ele.getAttribute("preurl"));
                item.setLinkUrl(ele.getAttribute("linkurl"));
                item.setBackupLinkUrl(ele.getAttribute("backuplinkurl"));
                item.setSource(ele.getAttribute("source"));
                item.setVersion(parseIntOrDefault(ele.getAttribute("version"), 0));
                exps.add(item);
            }
            NetExpressionInfo expInfo = new NetExpressionInfo();
            expInfo.setStatUrl(resultMap.get("staturl"));
            // isend counts as the end unless it is exactly "0", so a missing isend (null) also
            // marks the end.
            expInfo.setEnd(!"0".equals(resultMap.get("isend")));
            expInfo.setNetExpressionInfoItems(exps);
            info = expInfo;
        } else {
            List<DownDataItem> items = new ArrayList<DownDataItem>();
            for (XmlElement ele : subElements(root, "items", "item")) {
                DownDataItem item = new DownDataItem();
                item.setType(parseIntOrDefault(ele.getAttribute("type"), 0));
                item.setClientId(ele.getAttribute("clientid"));
                item.setUrl(ele.getAttribute("url"));
                item.setCompress("1".equals(ele.getAttribute("compress")));
                item.setResIdList(splitIds(ele.getAttribute("resids")));
                items.add(item);
            }
            DownDataInfo dataInfo = new DownDataInfo();
            dataInfo.setItems(items);
            info = dataInfo;
        }
        // The status, success flag and description are set after the branch, so every entity type
        // gets them the same way; among the parsers shown, only this one keeps the raw status
        // code.
        String status = resultMap.get("status");
        info.setStatusCode(status);
        info.setSuccessful(status.equalsIgnoreCase("success") || status.equalsIgnoreCase("000000"));
        info.setDesc(resultMap.get("descinfo"));
        return info;
    }

    /**
     * Returns the children named name inside the first group element, or the empty group list
     * itself when no group exists. Example: a root with no dicts element gives an empty list and
     * so an empty dictionary list.
     */
    private static List<XmlElement> subElements(XmlElement root, String group, String name) {
        List<XmlElement> groups = root.getSubElement(group);
        return groups.isEmpty() ? groups : groups.get(0).getSubElement(name);
    }

    /**
     * Empty or null gives a new empty list; otherwise a mutable copy of split(","). So "a,,b"
     * gives three entries with an empty middle one, while "a,b," gives two, because String.split
     * drops trailing empty pieces.
     */
    private static List<String> splitIds(String ids) {
        return TextUtils.isEmpty(ids) ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(ids.split(",")));
    }

    /**
     * Returns the value of the first child with this name, or null when there is none.
     */
    private static String subValue(XmlElement ele, String name) {
        List<XmlElement> item = ele.getSubElement(name);
        return item != null && item.size() > 0 ? item.get(0).getValue() : null;
    }

    /**
     * SET HOT WORD INFORMATION.
     */
    private static HotWordInfo parseHotWordInfo(String result) {

        HotWordInfo hotwordInfo = null;
        if (TextUtils.isEmpty(result)) {
            return hotwordInfo;
        }
        HashMap<String, String> resultMap = XmlUtils.parseResult(result);
        if (resultMap == null) {
            return hotwordInfo;
        }
        String status = resultMap.get("status");
        if (TextUtils.isEmpty(status)) {
            return hotwordInfo;
        }
        // As in the other parsers, a non-success status still returns an object, only flagged
        // unsuccessful.
        hotwordInfo = new HotWordInfo();
        boolean isSuccess = status.equalsIgnoreCase("success")
                || status.equalsIgnoreCase("000000");
        hotwordInfo.setSuccessful(isSuccess);
        String tmp = null;
        tmp = resultMap.get("time");
        hotwordInfo.setTime(tmp);

        tmp = resultMap.get("descinfo");
        hotwordInfo.setDesc(tmp);

        tmp = resultMap.get("staturl");
        hotwordInfo.setStatUrl(tmp);

        // The resource keys are built as "res0" plus the field name, so only the res0 link, desc
        // and showid entries are read.
        tmp = resultMap.get("res0" + "linkurl");
        hotwordInfo.setLinkUrl(tmp);

        tmp = resultMap.get("res0" + "desc");
        hotwordInfo.setUpgradeInfo(tmp);
        tmp = resultMap.get("res0" + "showid");

        // A missing or non-numeric showid falls back to 2002: "abc" gives 2002 and "7" gives 7.
        int showid = parseIntOrDefault(tmp, 2002);
        hotwordInfo.setShowId(showid);

        return hotwordInfo;
    }

    /**
     * The catch resets the result to the default, so a value like "12x" or one beyond int range
     * returns defaultValue instead of throwing.
     */
    private static int parseIntOrDefault(String when, int defaultValue) {
        int result = defaultValue;
        if (!TextUtils.isEmpty(when)) {
            try {
                result = Integer.parseInt(when);
            } catch (NumberFormatException e) {
                result = defaultValue;
            }
        }
        return result;
    }

    /**
     * UPDATE APP INFORMATION.
     */
    private static UpdateInfo parseUpdateInfo(String result) {
        UpdateInfo updateInfo = null;
        if (TextUtils.isEmpty(result)) {
            return updateInfo;
        }
        HashMap<String, String> resultMap = XmlUtils.parseResult(result);
        if (resultMap == null) {
            return updateInfo;
        }
        String status = resultMap.get("status");
        if (TextUtils.isEmpty(status)) {
            return updateInfo;
        }
        updateInfo = new UpdateInfo();
        boolean isSuccess = status.equalsIgnoreCase("success")
                || status.equalsIgnoreCase("000000");
        updateInfo.setSuccessful(isSuccess);

        String tmp = null;
        tmp = resultMap.get("descinfo");
        updateInfo.setDesc(tmp);

        tmp = resultMap.get("needupdate");
        // The remaining fields are read only when the update type is not NoNeed; otherwise the
        // entity carries just the flag, description and type.
        updateInfo.setUpdateType(UpdateType.getUpdateType(tmp));
        if (UpdateType.NoNeed != updateInfo.getUpdateType()) {
            tmp = resultMap.get("updateinfo");
            updateInfo.setUpdateInfo(tmp);

            tmp = resultMap.get("updateversion");
            updateInfo.setUpdateVersion(tmp);

            tmp = resultMap.get("downloadurl");
            updateInfo.setDownloadUrl(tmp);

            tmp = resultMap.get("updatedetail");
            updateInfo.setUpdateDetail(tmp);

            tmp = resultMap.get("assistanturl");
            updateInfo.setAssistantUrl(tmp);


            // assistantversion, thirdassistant and filesize stay unset when they are absent or
            // malformed, since their catch blocks do nothing, whereas showid defaults to 2002 and
            // downloadctrl to 0.
            tmp = resultMap.get("assistantversion");
            if (tmp != null) {
                try {
                    updateInfo.setAssistantVersion(
                            Float.valueOf(tmp));
                } catch (NumberFormatException e) {
                }
            }

            tmp = resultMap.get("thirdassistant");
            if (tmp != null) {
                try {
                    updateInfo.setThirdAssistant(Integer.valueOf(tmp));
                } catch (NumberFormatException e) {
                }
            }

            int showId = 2002;
            tmp = resultMap.get("showid");
            if (tmp != null) {
                try {
                    showId = Integer.valueOf(tmp);
                } catch (NumberFormatException e) {
                }
            }
            updateInfo.setShowId(showId);

            int downloadCtrl = 0;
            tmp = resultMap.get("downloadctrl");
            if (tmp != null) {
                try {
                    downloadCtrl = Integer.valueOf(tmp);
                } catch (NumberFormatException e) {
                }
            }
            updateInfo.setDownloadCtrl(downloadCtrl);

            tmp = resultMap.get("filesize");
            if (tmp != null) {
                try {
                    updateInfo.setFileSize(Long.valueOf(tmp));
                } catch (NumberFormatException e) {
                }
            }

            // filecheck is copied as is, and only when it is present.
            tmp = resultMap.get("filecheck");
            if (tmp != null) {
                updateInfo.setFileCheck(tmp);
            }
        }

        return updateInfo;
    }
}
