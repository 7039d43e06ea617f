/*
 * Produces an upload body by reading one whole file, encrypting its bytes together with the stored
 * key and content through OperationManager.encryptPayload, and optionally gzipping the encrypted
 * bytes. A missing file, an empty file or any failure while opening or reading yields null instead
 * of a body.
 */
package app;

import com.iflytek.common.lib.http.interfaces.DataReader;
import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.log.Logging;

import java.io.File;
import java.io.FileInputStream;

class EncryptedFileDataReader implements DataReader {
	final OperationManager operationManager;
	final String filePath;
	final String key;
	final byte[] content;
	final boolean gzipEnabled;

	EncryptedFileDataReader(OperationManager operationManager, String filePath,
							String key, byte[] content, boolean gzipEnabled) {
		this.operationManager = operationManager;
		this.filePath = filePath;
		this.key = key;
		this.content = content;
		this.gzipEnabled = gzipEnabled;
	}

	@Override
	public byte[] read() {
		File srcFile = new File(filePath);
		// Missing and zero-length files both return null before any stream is opened.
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
			fos.read(buf);
			if (Logging.isDebugLogging()) {
				Logging.d("OperationManager", "file filelen : "
						+ buf.length);
			}
		} catch (Throwable e) {
			// Any Throwable while opening or reading gives null. The finally block still closes
			// the stream and ignores any failure on close.
			return null;
		} finally {
			try {
				if (null != fos) {
					fos.close();
				}
			} catch (Throwable e) {
			}
		}
		if (Logging.isDebugLogging()) {
			Logging.d("OperationManager", "before encrypt | content size = "
					+ buf.length);
		}
		// Encryption runs before compression, so when gzip is enabled it compresses the encrypted
		// bytes, not the plain file.
		byte[] result = OperationManager.encryptPayload(key, content, buf, false);
		if (Logging.isDebugLogging()) {
			Logging.d("OperationManager", "after encrypt | content size = "
					+ result.length);
		}
		if(gzipEnabled) {
			result = ZipUtils.gZip(result);
			if (Logging.isDebugLogging()) {
				Logging.d("OperationManager", "gZip | content size = "
						+ result.length);
			}
		}
		return result;
	}
}
