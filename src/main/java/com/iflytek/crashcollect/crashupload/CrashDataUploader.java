/*
 * Sends pending crash records to the server in batches and updates their stored state afterwards.
 * The entry point is checkAndUpload, which needs an upload request, no batch already in flight and
 * permission from the upload strategy. It then reads up to ten unsent records, shrinks them to
 * CrashInfo objects and passes them to the request together with a CrashDataUploadListener. The
 * volatile uploading flag is set here and cleared by that listener, which also calls back into
 * reportUploadEvent and then handleUploadSuccess or handleUploadFailed.
 */
package com.iflytek.crashcollect.crashupload;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.data.ArrayUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.crashdata.CrashDataManager;
import com.iflytek.crashcollect.crashdata.CrashEntity;
import com.iflytek.crashcollect.crashupload.shrink.DataShrinkerFactory;
import com.iflytek.crashcollect.crashupload.strategy.UploadStrategyFactory;
import com.iflytek.crashcollect.report.CrashReporter;
import com.iflytek.crashcollect.userstrategy.UserStrategy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 崩溃数据上传器
 *
 */
public class CrashDataUploader {

    private Context context;

    private CrashDataManager dataManager;

    /**
     * Null until setUploadRequest is called; checkAndUpload returns at once while it is null.
     */
    private CrashUpLoadRequest uploadRequest;

    /**
     * 是否正在上传
     */
    volatile boolean uploading;

    /**
     * 批量上传客户端日志设置
     */
    private final int batchSize = 10;

    public CrashDataUploader(Context context, CrashDataManager dataManager) {
        this.context = context;
        this.dataManager = dataManager;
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
     * 检查并且上传数据
     */
    public void checkAndUpload() {
        if (null == uploadRequest) {
            Logging.d("CrashDataUpload", "upload | crashUpLoadRequest is null");
            return;
        }
        // 如果正在上传，则返回
        if (uploading) {
            // The flag is set in uploadCrashes and cleared only by the listener, so a call made
            // while a batch awaits its callback returns here.
            Logging.d("CrashDataUpload", "checkAndUpload | it's uploading!");
            return;
        }
        // 检查上传策略，不合适则返回
        if (!UploadStrategyFactory.getStrategy(context).isUploadAllowed()) {
            Logging.d("CrashDataUpload", "checkAndUpload | it's not fit strategory");
            return;
        }
        // 取出没有上传的崩溃数据
        List<CrashEntity> entities = dataManager.getUnUploadCrashs(10);
        // 如果没有，则返回
        if (ArrayUtils.isEmpty(entities)) {
            Logging.d("CrashDataUpload", "checkAndUpload | upload data is null");
            return;
        } else {// 需要上传数据
            // 缩小数据
            Logging.d("CrashDataUpload", "checkAndUpload | shrinkDatas!");
            // The original entities are passed along with the shrunk CrashInfo list because on
            // success it is the entities whose state is updated.
            List<CrashInfo> crashInfos = DataShrinkerFactory.create(context)
                    .shrink(entities);
            uploadCrashes(entities, crashInfos);
        }
    }

    /**
     * 上传崩溃信息实现
     *
     * @param entities
     * @param crashInfos
     */
    private void uploadCrashes(List<CrashEntity> entities,
                               List<CrashInfo> crashInfos) {
        Logging.d("CrashDataUpload", "checkAndUploadImpl | uploading");

        // 标记为正在上传
        uploading = true;
        // 统计信息
        JSONArray array = new JSONArray();
        // Fetched once per batch and used only to fill entries whose uid is empty; entries that
        // already carry a uid keep it.
        String uid = UserStrategy.getUid();
        for (CrashInfo info : crashInfos) {
            if (TextUtils.isEmpty(info.uid)) {
                info.uid = uid;
            }
            array.put(info.toJSONObject());
        }

        // Character length of the serialized array, kept only for the strategy's size accounting
        // after success; the array itself is not sent, the request receives crashInfos. For
        // example, three entries serializing to 1200 characters record 1200.
        int length = array.toString().length();
        // Start of the interval that reportUploadEvent measures when the listener fires.
        long startTime = System.currentTimeMillis();
        uploadRequest.uploadCrash(crashInfos, new CrashDataUploadListener(this,
                startTime, entities, length));

    }

    /**
     * 获取有没有需要上传的崩溃数据
     * @return
     */
	public boolean hasNeedUploadData() {
		int totalCount = dataManager.getUnUploadCount();
		Logging.d("CrashDataUpload", "hasNeedUploadData | totalCount = " + totalCount);
		// True only for a positive count: 3 gives true, while 0 or -1 both give false.
		return !(totalCount == 0 || totalCount < 0);
	}

	/**
     * 上传成功后处理
     */
    void handleUploadSuccess(List<CrashEntity> entities, int length) {
        Logging.d("CrashDataUpload", "handleUplaodSuccess");
        // 更新数据状态
        if (!ArrayUtils.isEmpty(entities)) {
            Logging.d("CrashDataUpload", "handleUplaodSuccess | upload length = " + length);
            for (CrashEntity entity : entities) {
                // Each sent entity is given state 1 and written back one by one; the upload size
                // is recorded afterwards, and only when the list was non-empty.
                entity.state = 1;
                dataManager.update(entity);
            }

            // 更新统计信息
            UploadStrategyFactory.getStrategy(context).recordUpload(length);
        }
    }

    /**
     * 上传失败后处理
     */
    void handleUploadFailed(int errCode, String info) {
        // Nothing is changed on failure, so the records keep their previous stored state.
        Logging.d("CrashDataUpload", "handleUploadFailed");
    }

    /**
     * 上报统计信息
     *
     * @param startTime
     * @param success
     */
    void reportUploadEvent(long startTime, boolean success) {
        Map<String, String> params = new HashMap<String, String>();
        // Milliseconds from the start captured in uploadCrashes to the callback; a start of 1000
        // and a callback at 3500 report "2500".
        long duration = System.currentTimeMillis() - startTime;
        params.put("duration", duration + "");
        params.put("upload_result", String.valueOf(success));
        CrashReporter.reportWithParams(context,
                "event_crash_upload", params);
    }

}
