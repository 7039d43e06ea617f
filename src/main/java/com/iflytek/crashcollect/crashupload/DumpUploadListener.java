/*
 * Completes one dump upload: it calls the uploader's success or failure handling for the batch it
 * was created with, then clears the uploader's busy flag.
 */
package com.iflytek.crashcollect.crashupload;

import com.iflytek.crashcollect.dump.DumpEntity;

import java.util.List;

/**
 *
 * 日志上传监听
 *
 */
class DumpUploadListener implements UploadListener {

	final DumpFileUploader uploader;
	final List<DumpEntity> entities;

	DumpUploadListener(DumpFileUploader uploader, List<DumpEntity> dumpEntites) {
		this.uploader = uploader;
		this.entities = dumpEntites;
	}

	@Override
	public void onUploadSuccess() {
		// 上传成功，删除本地dump文件
		uploader.handleUploadSuccess(entities);
		// Cleared only after the deletion, so checkAndUpload returns early while the same files
		// are still being removed.
		uploader.uploading = false;
	}

	@Override
	public void onUploadFailed(int errCode, String info) {
		// 上传失败，不做任何事情，等待下次机会
		uploader.handleUploadFailed(errCode, info);
		uploader.uploading = false;
	}

}
