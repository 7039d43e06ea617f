/*
 * Keeps one InterfaceMonitorLog record per download id and fills it in across that download's
 * callbacks. When the download succeeds or fails, the record is completed, taken out of the map
 * and handed to the MonitorLogger. onStart2 fills in the request details, onDnsResolved and
 * onConnectEnd stamp times, and onProgress2 checks for a size overrun. onDownloadFinish or
 * onError2 then close the record. The map and its lock are static, so every instance shares the
 * same records. setAppConfig and setMonitorLogger are optional: without them the network fields
 * are skipped or nothing is collected.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.lib.http.interfaces.HttpDownload;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.datacollect.MonitorLogger;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadInfo;
import com.iflytek.statssdk.entity.InterfaceMonitorLog;

import java.util.HashMap;

//日志收集
public class DownloadMonitorLogHelper {
    /**
     * When null, records are built without APN and network strength.
     */
    private IAppConfig appConfig;
    /**
     * Created lazily by putMonitorLog on first store and shared by all instances; a second
     * instance reporting the same id reads and overwrites the same record.
     */
    private static HashMap<Long, InterfaceMonitorLog> monitorLogs;
    /**
     * Guards the compound get-then-remove steps below. The individual map helpers take the same
     * lock.
     */
    private static final byte[] lock = new byte[0];
    /**
     * When null, finished records are completed and removed but never delivered anywhere.
     */
    private MonitorLogger monitorLogger;

    public void setAppConfig(IAppConfig config)
    {
        appConfig = config;
    }

    public void setMonitorLogger(MonitorLogger logger)
    {
        monitorLogger = logger;
    }

    /**
     * Reuses any record already stored for the id, so times stamped earlier (such as DNS end)
     * survive, while the trace id and start time are replaced on each call. Original size and MD5
     * come from the extra bundle's "res_size" and "res_md5" keys and stay null when the info or
     * extra is missing.
     */
    private InterfaceMonitorLog generateMonitorLog2(long id, String contentType, String originalIp, String reDirectIP, String originalUrl, String reDirectUrl, String downloadSize, DownloadInfo downloadInfo){
        if(Logging.isDebugLogging()){
            Logging.d("DownloadMonitorLogHelper", "generateMonitorLog(), id is " + id);
        }
        String traceId = StringUtils.getRandomUUid();
        long startTime = System.currentTimeMillis();
        InterfaceMonitorLog monitorLog = obtainMonitorLog(id);
        monitorLog.setTraceId(traceId);
        monitorLog.setStartRequest(startTime);
        monitorLog.setContentType(contentType);
        monitorLog.setOriginalIp(originalIp);
        monitorLog.setRedirectIp(reDirectIP);
        monitorLog.setOriginalUrl(originalUrl);
        monitorLog.setRedirectUrl(reDirectUrl);
        String originalSize = null;
        String originalMd5 = null;
        if (downloadInfo != null) {
            DownloadExtraBundle data = downloadInfo.getExtra();
            if (data != null) {
                originalSize = data.getString("res_size");
                originalMd5 = data.getString("res_md5");
            }
        }
        monitorLog.setOriginalSize(originalSize);
        monitorLog.setOriginalMd5(originalMd5);
        monitorLog.setDownloadSize(downloadSize);
        if(appConfig != null){
            monitorLog.setApn(appConfig.getAllApnType());
            monitorLog.setNetStrength(appConfig.getNetSubName());
        }
        // For a record that obtainMonitorLog has just created, this stores the same object under
        // the same id again.
        putMonitorLog(id, monitorLog);

        return monitorLog;
    }



    /**
     * A second put for an id replaces the earlier record, which is then no longer reachable
     * through the map.
     */
    private void putMonitorLog(long id, InterfaceMonitorLog interfaceMonitorLog){
        synchronized (lock) {
            if(monitorLogs == null){
                monitorLogs = new HashMap<Long, InterfaceMonitorLog>();
            }

            monitorLogs.put(id, interfaceMonitorLog);
        }
    }

    /**
     * Unlike obtainMonitorLog, this never creates a record; it returns null before the map exists
     * or when the id is absent.
     */
    private InterfaceMonitorLog getMonitorLog(long id){
        synchronized (lock) {
            if (monitorLogs == null) {
                return null;
            }

            return monitorLogs.get(id);
        }
    }

    /**
     * Never returns null: a missing record is created with InterfaceMonitorLog.obtain() and
     * stored. The nested putMonitorLog takes the same lock again, which Java's reentrant monitors
     * allow.
     */
    private InterfaceMonitorLog obtainMonitorLog(long id){
        synchronized (lock) {
            InterfaceMonitorLog monitorLog = null;
            if (monitorLogs != null) {
                monitorLog = monitorLogs.get(id);
            }

            if (monitorLog == null) {
                monitorLog = InterfaceMonitorLog.obtain();
                putMonitorLog(id, monitorLog);
            }

            return monitorLog;
        }
    }

    private void removeMonitorLog(long id){
        synchronized (lock) {
            if(monitorLogs != null){
                monitorLogs.remove(id);
            }
        }
    }

    // maps a download type to the monitor command name
    private String getCmdName(int type){
        // Types without their own case, for example 5, fall back to "download"; paired cases share
        // a name, so both 1 and 7 give "skin_download".
        String cmdName = "download";
        switch (type){
            case 1:
            case 7:
                cmdName = "skin_download";
                break;

            case 2:
            case 33:
                cmdName = "dict_download";
                break;

            case 3:
            case 8:
                cmdName = "app_download";
                break;

            case 14:
                cmdName = "plugin_download";
                break;

            case 15:
                cmdName = "expression_download";
                break;

            case 17:
                cmdName = "version_download";
                break;

            case 21:
                cmdName = "search_download";
                break;

            default:
                break;
        }

        return cmdName;
    }

    /**
     * The record must be non-null, because toString is called on it when debug logging is on.
     */
    private void collectMonitorLog2(InterfaceMonitorLog monitorLog){
        if(Logging.isDebugLogging()){
            Logging.d("DownloadMonitorLogHelper", "collectMonitorLog(), log is " + monitorLog.toString());
        }
        if(monitorLogger != null){
            monitorLogger.collectInterfaceMonitorLog(monitorLog);
        }
    }

    /**
     * Only type 17 counts; every other type skips the size check in checkFileSize2.
     */
    private boolean isVersionDownload(int type){
        switch(type){
            case 17:
                return true;

            default:
                break;
        }
        return false;
    }

    /**
     * Passes in all of these cases: the type is not 17, there is no extra, "res_size" is empty, or
     * the reported size is 0. The comparison is between strings, so "1024" against 1024 passes,
     * while "01024" against 1024 fails. downloadInfo must be non-null.
     */
    private boolean checkFileSize2(DownloadInfo downloadInfo, long downloadSize) {
        boolean result = true;

        if (isVersionDownload(downloadInfo.getType())) {
            DownloadExtraBundle data = downloadInfo.getExtra();
            if (data == null) {
                return result;
            }

            String originalSize = data.getString("res_size");
            if(Logging.isDebugLogging()){
                Logging.d("DownloadMonitorLogHelper", "checkFileSize(), size is " + originalSize + ", download size is " + downloadSize);
            }
            if (downloadSize != 0 && !TextUtils.isEmpty(originalSize) && !TextUtils.equals(originalSize, String.valueOf(downloadSize))) {
                result = false;
            }
        }

        return result;
    }

    public void onDownloadFinish(String url, String md5, DownloadInfo downloadInfo){
        if(downloadInfo == null){
            return;
        }
        if(Logging.isDebugLogging()){
            Logging.d("DownloadMonitorLogHelper", "onFinish(), id is " + downloadInfo.getId());
        }
        // Returning here leaves any record for this id in the shared map, uncollected.
        if(TextUtils.isEmpty(downloadInfo.getFilePath())) {
            if(Logging.isDebugLogging()){
                Logging.d("DownloadMonitorLogHelper", "checkMD5Hijack(), File Path is Empty!");
            }
            return;
        }
        String originalMd5 = null;
        DownloadExtraBundle data = downloadInfo.getExtra();
        if (data != null) {
            originalMd5 = data.getString("res_md5");
        }
        if(Logging.isDebugLogging()){
            Logging.d("DownloadMonitorLogHelper", "checkMD5Hijack(), original md5 is " + originalMd5 + ",download md5 is " + md5);
        }

        InterfaceMonitorLog monitorLog = null;
        // Getting and removing under one lock means no other callback can see or reuse the record
        // between the two steps. If no onStart2 ran, obtainMonitorLog makes a fresh record without
        // a trace id or start time, which is still reported.
        synchronized (lock){
            monitorLog = obtainMonitorLog(downloadInfo.getId());
            removeMonitorLog(downloadInfo.getId());
        }
        if(monitorLog == null){
            return;
        }
        // Failure needs both MD5s to be present and to differ, for example "abc" against "abd"
        // gives code 801822. If either one is empty, the download is reported as a success.
        if((!TextUtils.isEmpty(originalMd5)
                && !TextUtils.isEmpty(md5)
                && !TextUtils.equals(originalMd5, md5)))
        {
            monitorLog.setState("failure");
            monitorLog.setErrorCode(String.valueOf(801822));
            monitorLog.setErrorType(3);
            monitorLog.setErrorDetails("file check is not available");
            monitorLog.setRealDownloadSize(String.valueOf(downloadInfo.getCurrentBytes()));
            monitorLog.setEndResponse(System.currentTimeMillis());
            monitorLog.setCmd(getCmdName(downloadInfo.getType()));

        }else {
            monitorLog.setState("success");
            monitorLog.setErrorCode(String.valueOf("000000"));
            monitorLog.setEndResponse(System.currentTimeMillis());
            monitorLog.setCmd(getCmdName(downloadInfo.getType()));
        }
        monitorLog.setDownloadMd5(md5);
        collectMonitorLog2(monitorLog);
    }

    /**
     * Creates the record if onStart2 has not run yet; a later generateMonitorLog2 then keeps this
     * DNS time on the same record.
     */
    public void onDnsResolved(HttpDownload download) {
        InterfaceMonitorLog monitorLog = null;
        synchronized (lock){
            monitorLog = obtainMonitorLog(download.getId());
        }
        if(monitorLog == null){
            return;
        }
        long time = System.currentTimeMillis();
        monitorLog.setDnsEndTime(time);
    }

    /**
     * As with DNS, this may create the record, and the connect time survives a later onStart2 for
     * the same id.
     */
    public void onConnectEnd(HttpDownload download) {
        InterfaceMonitorLog monitorLog = null;
        synchronized (lock){
            monitorLog = obtainMonitorLog(download.getId());
        }
        if(monitorLog == null){
            return;
        }
        long time = System.currentTimeMillis();
        monitorLog.setConnEndTime(time);
    }

    public void onStart2(long length, String contentType, String originalIp, String reDirectIP, String originalUrl, String reDirectUrl, String originalSize, String originalMd5, HttpDownload download, DownloadInfo downloadInfo){
        if(Logging.isDebugLogging()){
            Logging.d("DownloadMonitorLogHelper", "onStart(), originalIp is " + originalIp + ", reDirectIP is " + reDirectIP + "originalUrl is " + originalUrl + ", reDirectUrl is " + reDirectUrl + ", length is " + length);
        }
        if(download == null || downloadInfo == null){
            return;
        }
        // The content length becomes the record's download size as a decimal string, for example
        // 2048 becomes "2048".
        generateMonitorLog2(download.getId(), contentType, originalIp, reDirectIP, originalUrl, reDirectUrl, String.valueOf(length), downloadInfo);
        // A size mismatch closes the record at once with code 801821. A later finish or error for
        // this id then works on a new, separate record.
        if (!this.checkFileSize2(downloadInfo, length)) {
            InterfaceMonitorLog monitorLog = null;
            synchronized (lock){
                monitorLog = obtainMonitorLog(download.getId());
                removeMonitorLog(download.getId());
            }
            if(monitorLog == null){
                return;
            }
            monitorLog.setState("failure");
            monitorLog.setErrorCode(String.valueOf(801821));
            monitorLog.setErrorType(3);
            monitorLog.setErrorDetails("file size is not same");
            monitorLog.setEndResponse(System.currentTimeMillis());
            monitorLog.setCmd(getCmdName(download.getType()));
            collectMonitorLog2(monitorLog);
        }
    }

    public void onProgress2(long currentBytes, HttpDownload download, DownloadInfo downloadInfo) {
        if(Logging.isDebugLogging()){
            Logging.d("DownloadMonitorLogHelper", "onProgress(), currentBytes is " + currentBytes);
        }
        if(download == null || downloadInfo == null){
            return;
        }
        InterfaceMonitorLog monitorLog = null;
        synchronized (lock){
            // Uses getMonitorLog so progress never creates a record; progress for an id with no
            // record is ignored.
            monitorLog = getMonitorLog(downloadInfo.getId());
        }
        if (monitorLog == null) {
            return;
        }
        // The check only runs when the total is known, that is non-zero: with a total of 1000, a
        // current count of 1200 fails with 801821 and closes the record, while 1000 or 0 does
        // nothing.
        if(downloadInfo.getTotleBytes() != 0L ){
            if (currentBytes != 0 && currentBytes > downloadInfo.getTotleBytes()) {
                monitorLog.setState("failure");
                monitorLog.setErrorCode(String.valueOf(801821));
                monitorLog.setErrorType(3);
                monitorLog.setErrorDetails("file size is not same");
                monitorLog.setEndResponse(System.currentTimeMillis());
                monitorLog.setCmd(getCmdName(download.getType()));

                collectMonitorLog2(monitorLog);
                synchronized (lock){
                    removeMonitorLog(download.getId());
                }
            }
        }
    }

    public void onError2(int errorCode, int errorType, String errorDetail, HttpDownload download, String originalIp, String reDirectIP, String originalUrl, String reDirectUrl, DownloadInfo downloadInfo){
        if(download == null){
            if(Logging.isDebugLogging()){
                Logging.d("DownloadMonitorLogHelper", "onError(), download is null!");
            }
            return;
        } else {
            if(Logging.isDebugLogging()){
                Logging.d("DownloadMonitorLogHelper", "onError()， errorCode is " + errorCode + ", errorDetail is " + errorDetail + ", originalIp is " + originalIp + ", reDirectIp is " + reDirectIP + ", originalUrl is " + originalUrl + ", reDirectUrl is " + reDirectUrl);
            }
        }
        InterfaceMonitorLog monitorLog = null;
        synchronized (lock){
            // Takes the record out of the map in the same locked step. If none exists, a new one
            // is built from the error's URLs and IPs and removed again, because
            // generateMonitorLog2 stores what it builds.
            monitorLog = getMonitorLog(download.getId());
            removeMonitorLog(download.getId());
            if(monitorLog == null){
                monitorLog = generateMonitorLog2(download.getId(), null, originalIp, reDirectIP, originalUrl, reDirectUrl, null, downloadInfo);
                removeMonitorLog(download.getId());
            }
        }
        monitorLog.setState("failure");
        // The numeric error code is stored as its decimal string, for example 404 becomes "404".
        monitorLog.setErrorCode(String.valueOf(errorCode));
        monitorLog.setErrorType(errorType);
        monitorLog.setErrorDetails(errorDetail);
        monitorLog.setEndResponse(System.currentTimeMillis());
        monitorLog.setCmd(getCmdName(download.getType()));
        // The IPs passed with the error overwrite any that onStart2 recorded earlier.
        monitorLog.setOriginalIp(originalIp);
        monitorLog.setRedirectIp(reDirectIP);

        collectMonitorLog2(monitorLog);
    }
}
