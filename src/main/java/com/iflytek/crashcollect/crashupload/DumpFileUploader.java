/*
 * Uploads the locally stored dump files and deletes them once the upload succeeds. Both
 * hasUploadData and checkAndUpload first require upload type 2 for the current network, with
 * separate Wi-Fi and mobile values taken from the user strategy, and then look for dump entities.
 * checkAndUpload sends a copy of the list with a DumpUploadListener and sets the volatile
 * uploading flag. That listener clears the flag after calling handleUploadSuccess or
 * handleUploadFailed.
 */
package com.iflytek.crashcollect.crashupload;

import android.content.Context;

import com.iflytek.common.util.data.ArrayUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.crashcollect.dump.DumpDataHelper;
import com.iflytek.crashcollect.dump.DumpEntity;
import com.iflytek.crashcollect.userstrategy.UserStrategy;

import java.util.ArrayList;
import java.util.List;

public class DumpFileUploader {

    /**
     * 是否正在上传
     */
    volatile boolean uploading = false;

    private Context context;

    /**
     * Null until setUploadRequest is called; with no request, checkAndUpload returns without
     * setting the busy flag.
     */
    private CrashUpLoadRequest uploadRequest;

    public DumpFileUploader(Context context) {
        this.context = context;
    }


    /**
     * 设置上传请求
     *
     * @param crashUpLoadRequest
     */
    public void setUploadRequest(CrashUpLoadRequest crashUpLoadRequest) {
        this.uploadRequest = crashUpLoadRequest;
    }

    /**
     * 是否有上传数据
     *
     * @return
     */
    public boolean hasUploadData() {
        // 上传策略
        if (!isUploadAllowed()) {
            return false;
        }
        // 如果没有文件，则返回
        List<DumpEntity> entities = DumpDataHelper.getDumpEntities(context);
        if (ArrayUtils.isEmpty(entities)) {
            Logging.d("DumpFileUpload",
                    "hasNeedUploadData | dump entity is empty");
            return false;
        }
        return true;
    }

    /**
     * 判断是否需要上传，需要则上传
     */
    public void checkAndUpload() {
        // 上传策略
        if (!isUploadAllowed()) {
            return;
        }

        // 如果正在上传
        if (uploading) {
            Logging.d("DumpFileUpload", "checkAndUpload | uploading");
            return;
        }
        // 如果没有文件，则返回
        List<DumpEntity> entities = DumpDataHelper.getDumpEntities(context);
        if (ArrayUtils.isEmpty(entities)) {
            Logging.d("DumpFileUpload", "checkAndUpload | dump file is empty");
            return;
        }

        // A separate list is sent and kept by the listener, so the entities deleted on success are
        // exactly those handed to the request.
        List<DumpEntity> localDumpEntites = new ArrayList<DumpEntity>();
        localDumpEntites.addAll(entities);
        // 上传dump文件
        Logging.d("DumpFileUpload", "checkAndUpload | start upload dump file");
        if (null != uploadRequest) {
            // Set only when a request exists, so a missing request leaves nothing marked as in
            // flight.
            uploading = true;
            uploadRequest.uploadDump(localDumpEntites, new DumpUploadListener(
                    this, localDumpEntites));
        }

    }

    /**
     * 上传成功处理
     */
    void handleUploadSuccess(List<DumpEntity> dumpEntites) {
        Logging.d("DumpFileUpload", "handleUpLoadSuccess");
        if (!ArrayUtils.isEmpty(dumpEntites)) {
            // Deletes only the entities from this batch.
            DumpDataHelper.deleteDumpEntities(context, dumpEntites);
        }
    }

    /**
     * 上传失败处理
     *
     * @param errCode
     * @param info
     */
    final void handleUploadFailed(int errCode, String info) {
        // Nothing is deleted, so the files stay available for a later attempt.
        Logging.d("DumpFileUpload", "handleUploadFailed | code = " + errCode
                + ", info = " + info);
        // 失败，不做任何处理，用下次机会
    }

    private boolean isUploadAllowed() {
        boolean isWifiNetworkType = NetworkUtils
                .isWifiNetworkType(context);
        // Wi-Fi is checked first, and any other connection uses the mobile setting. On mobile with
        // a mobile type of 1, nothing is sent even if the Wi-Fi type is 2.
        int uploadtype = isWifiNetworkType ? UserStrategy
                .getUploadTypeByWifi() : UserStrategy
                .getUploadTypeByMobile();
        // 上传类型不为2时不进行上传操作
        if (uploadtype != 2) {
            return false;
        }
        return true;
    }
}
