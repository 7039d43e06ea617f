/*
 * The result of one request, passed from PostTask to ResponseDelivery: success holds data with
 * error null, and failure holds error with data null. ResponseDeliveryRunnable checks error to
 * choose which callback to make.
 */
package com.iflytek.statssdk.network;

final class NetworkResponse {

	public byte[] data;

	public static NetworkResponse success(byte[] data) {
		return new NetworkResponse(data);
	}

	public static NetworkResponse failure(NetworkError error) {
		return new NetworkResponse(error);
	}

	public NetworkError error;

	private NetworkResponse(byte[] data) {
		this.data = data;
	}

	private NetworkResponse(NetworkError error) {
		this.data = null;
		this.error = error;
	}

}
