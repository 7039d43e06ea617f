/*
 * Receives download progress and task events as a DownloadProgressListener and turns them into
 * op-log maps built by DownloadOpLogUtils, which it sends through LogAgent. Progress types 1, 2
 * and 9 use the start, error and finish builders and pick a log channel from the link type. Link
 * type 14 also gets extra notice-finish records. Every progress event is then handed to
 * InstallLogHelper. The uid comes from the app config set after binding and is null until then.
 */
package app;

import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.download.DownloadOpLogUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;

import java.util.HashMap;

/**
 * 下载模块OpLog收集逻辑
 */
public class DownloadOpLogReporter implements DownloadProgressListener {

    private InstallLogHelper dispatcher;
    private IAppConfig appConfig;

    public DownloadOpLogReporter(InstallLogHelper dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void setAppConfig(IAppConfig appConfig) {
        this.appConfig = appConfig;
    }

    @Override
    public void onTaskEvent(int type, String url, int linkType) {
        // Only these event types produce a record, all through the same install-finish builder;
        // other types are ignored.
        switch (type) {
            case 1:
            case 2:
            case 5:
            case 7:
            case 9:
            case 13:
            case 14:
            case 15:
            case 22:
            case 33:
                HashMap<String, String> installFinishMap = DownloadOpLogUtils
                        .getInstallFinishLogStr(type, url, linkType, getUid(), null, null);
                collectOpLog(installFinishMap);
                break;
            default:
                break;
        }
    }

    private String getUid() {
        return appConfig == null ? null : appConfig.getUid();
    }

    @Override
    public void onHandleProgress(int type, int linkType, String destFile, String md5, DownloadExtraBundle extraBundle) {
        HashMap<String, String> downlaodOpMap = null;
        String uid = getUid();
        switch (type) {
            case 1:
                downlaodOpMap = DownloadOpLogUtils.getDownloadStartLogStr(linkType, destFile, uid, extraBundle);
                break;
            case 2:
                downlaodOpMap = DownloadOpLogUtils.getDownloadErrorLogStr(linkType, destFile, uid, extraBundle);
                break;
            case 9:
                downlaodOpMap = DownloadOpLogUtils.getDownloadFinishLogStr(linkType, destFile, uid, md5, extraBundle);
                break;
        }
        // Other types build no map here, but the notice step and the dispatcher below still run
        // for them.
        if (downlaodOpMap != null) {
            // A non-null channel switches collectOpLog to the channel overload; null means the
            // plain call.
            String settleChannle = getSettleChannel(linkType, type, extraBundle);
            collectOpLog(downlaodOpMap, settleChannle != null, settleChannle);
        }
        reportFinishByNotice(type, linkType, extraBundle);
        dispatcher.handleDownloadProgress2(type, linkType, destFile, uid, extraBundle);
    }

    private void reportFinishByNotice(int type, int linkType, DownloadExtraBundle extraBundle) {
        // Only link type 14 gets notice records. For example, a finished type-9 event sends two
        // records on oplog_settle, while an error sends one plain record.
        if (linkType != 14) {
            return;
        }
        switch (type) {
            case 2:
                HashMap<String, String> finishLogByNotice1 = DownloadOpLogUtils
                        .getDownloadFinishLogByNotice(linkType, false, "FT38001", extraBundle);
                if (finishLogByNotice1 != null) {
                    collectOpLog(finishLogByNotice1);
                }
                break;
            case 9:
                HashMap<String, String> finishLogByNotice2 = DownloadOpLogUtils
                        .getDownloadFinishLogByNotice(linkType, true, "FD03002", extraBundle);
                if (finishLogByNotice2 != null) {
                    collectOpLog(finishLogByNotice2, true, "oplog_settle");
                }
                HashMap<String, String> finishLogByNotice3 = DownloadOpLogUtils
                        .getDownloadFinishLogByNotice(linkType, true, "FT38001", extraBundle);
                if (finishLogByNotice3 != null) {
                    collectOpLog(finishLogByNotice3, true, "oplog_settle");
                }
                break;
        }
    }

    private void collectOpLog(HashMap<String, String> map) {
        collectOpLog(map, false, null);
    }

    private void collectOpLog(HashMap<String, String> map, boolean useTimeStamp, String channel) {
        // Null or empty maps are skipped, so a builder can return either to send nothing.
        if (map == null || map.isEmpty()) {
            return;
        }
        if (useTimeStamp) {
            LogAgent.collectOpLog(map, channel);
        } else {
            LogAgent.collectOpLog(map);
        }
    }

    /**
     * Example: type 9 with link type 8 gives oplog_settle, with link type 5 gives
     * oplog_rt_sec_impt, and with link type 2 gives null, which sends the record without a
     * channel.
     */
    private String getSettleChannel(int linkType, int type, DownloadExtraBundle extraBundle) {
        switch (type) {
            case 1:
            case 9:
            case 2:
                if (isSettleType(linkType, extraBundle)) {
                    return "oplog_settle";
                } else if (linkType == 14 || linkType == 5 || linkType == 13 || linkType == 17) {
                    return "oplog_rt_sec_impt";
                }
                break;
            default:
                return null;
        }
        return null;
    }

    private boolean isSettleType(int linkType, DownloadExtraBundle extraBundle) {
        // Link type 14 counts as settle only when the extra bundle's type is 3; a missing bundle
        // or key, read as -1, does not.
        return linkType == 3 || linkType == 8
                || linkType == 40 || linkType == 37
                || (linkType == 14 && extraBundle != null && extraBundle.getInt("type", -1) == 3);
    }
}
