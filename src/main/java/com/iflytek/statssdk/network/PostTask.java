/*
 * Runs one request on the executor thread. It counts the upload bytes, calls
 * BasicNetwork.performRequest, counts the download bytes on success, and passes a success or
 * failure NetworkResponse to ResponseDelivery.
 */
package com.iflytek.statssdk.network;

import com.iflytek.statssdk.util.StatsLogger;

final class PostTask implements Runnable {

	private final HttpRequest request;
	private final String url;
	private final byte[] body;

	PostTask(HttpRequest request, String url, byte[] body) {
		this.request = request;
		this.url = url;
		this.body = body;
	}

	@Override
	public void run() {
		StatsLogger.debug("BaseRequest", "post | url = " + url);
		// Counted before sending, so failed requests are counted too; this needs a non-null body.
		request.statsRecorder.addUploadBytes(body.length);
		byte[] returned;
		try {
			returned = BasicNetwork.performRequest(request);
			request.statsRecorder.addDownloadBytes(returned.length);
			NetworkResponse response = NetworkResponse.success(returned);
			// peekInstance does not create the instance, so ResponseDelivery.getInstance must have
			// been called before any request completes.
			ResponseDelivery.peekInstance().postResponse(request, response);
		} catch (NetworkError e) {
			NetworkResponse response = NetworkResponse.failure(e);
			ResponseDelivery.peekInstance().postResponse(request, response);
		}
	}

}
