/*
 * Builds a multi-file upload body. Each UploadFileDataInfo in the list is read whole into a
 * ContentInfo tagged with its type, and the resulting array goes to
 * OperationManager.buildSectionBody together with the request, operation type, operation id and
 * user request. If any file is missing, empty or fails to read, the whole read returns null and no
 * partial body is built.
 */
package app;

import com.iflytek.common.lib.http.interfaces.DataReader;
import com.iflytek.common.lib.http.interfaces.HttpSimpleRequest;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.entity.ContentInfo;
import com.iflytek.inputmethod.blc.entity.UploadFileDataInfo;
import com.iflytek.inputmethod.blc.entity.UserManagerRequest;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

class UploadFilesDataReader implements DataReader {
	final OperationManager operationManager;
	/**
	 * Raw list whose elements are cast to UploadFileDataInfo, so an element of any other type
	 * throws ClassCastException during read.
	 */
	final List uploadFiles;
	final HttpSimpleRequest request;
	final String operationType;
    final String operationId;
	final UserManagerRequest userRequest;

	UploadFilesDataReader(OperationManager operationManager,
						  List uploadFiles,
						  HttpSimpleRequest request,
						  String operationType,
                          String operationId,
						  UserManagerRequest userRequest) {
		this.operationManager = operationManager;
		this.uploadFiles = uploadFiles;
		this.request = request;
		this.operationType = operationType;
        this.operationId = operationId;
		this.userRequest = userRequest;
	}

	@Override
	public byte[] read() {
		final int size = uploadFiles.size();
		// contents keeps the list's order, so section i holds file i.
		ContentInfo[] contents = new ContentInfo[size];
		int len;
		long contentSize = 0;
		for (int i = 0; i < size; i++) {
			File srcFile = new File(((UploadFileDataInfo)uploadFiles.get(i)).getPath());
			if(!srcFile.exists()) {
				return null;
			}
			if (srcFile.length() == 0) {
				return null;
			}
			FileInputStream fos = null;
			byte[] buf;
			try {
				fos = new FileInputStream(srcFile);
				buf = new byte[(int) srcFile.length()];
				len = buf.length;
				// contentSize sums the file lengths only for the debug log. Example: files of 100
				// and 250 bytes log 350.
				contentSize = contentSize + len;
				fos.read(buf);
				if (Logging.isDebugLogging()) {
					Logging.d("OperationManager", "file filelen : " + len);
				}
			} catch (Throwable e) {
				// A single failing file aborts the whole body, and files already read are
				// discarded.
				return null;
			} finally {
				try {
					if (null != fos) {
						fos.close();
					}
				} catch (Throwable e) {
				}
			}
			contents[i] = new ContentInfo(((UploadFileDataInfo)uploadFiles.get(i)).getType(), buf);
		}
		if (Logging.isDebugLogging()) {
			Logging.d("OperationManager", "before encrypt | content size = " + contentSize);
		}
		return OperationManager.buildSectionBody(request, operationType, operationId, userRequest, contents);
	}
}
