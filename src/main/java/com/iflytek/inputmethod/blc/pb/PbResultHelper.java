package com.iflytek.inputmethod.blc.pb;

import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.entity.appupd.AppUpAppInfo;
import com.iflytek.inputmethod.blc.entity.appupd.AppUpCtgInfo;
import com.iflytek.inputmethod.blc.entity.appupd.AppUpInfo;
import com.iflytek.inputmethod.blc.entity.appupd.AppUpRcmdCtgInfo;
import com.iflytek.inputmethod.blc.entity.appupd.AppUpShowPeriod;
import com.iflytek.inputmethod.blc.pb.appupd.nano.GetAppUpInfoProtos;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns protobuf answers of the operation server into the entities the app works with.
 */
public final class PbResultHelper {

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
        applyBase(info, response.base);
        info.setShowCase(response.showCase);
        info.setShowType(response.showType);
        info.setShowTimes(response.showTimes);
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
