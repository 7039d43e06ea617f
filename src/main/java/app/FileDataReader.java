/*
 * Produces an upload body as the raw bytes of the file at the stored path, with no encryption or
 * compression.
 */
package app;

import com.iflytek.common.lib.http.interfaces.DataReader;
import com.iflytek.common.util.io.FileUtils;

class FileDataReader implements DataReader {
	final OperationManager operationManager;
	final String filePath;

	FileDataReader(OperationManager operationManager, String filePath) {
		this.operationManager = operationManager;
		this.filePath = filePath;
	}

	@Override
	public byte[] read() {
		return FileUtils.readByteArrayFromFile(filePath);
	}
}
