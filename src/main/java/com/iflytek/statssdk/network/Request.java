package com.iflytek.statssdk.network;

public abstract class Request {

	/**
	 * Whether or not this request has been canceled.
	 */
	private boolean canceled = false;

	public Request() {
	}

	/**
	 * Returns true if this request has been canceled.
	 */
	public final boolean isCanceled() {
		return canceled;
	}

	// Subclasses must implement this to perform delivery of the
	// response to their listeners.
	protected abstract void deliverResponse(byte[] response);

	/**
	 * Called by ResponseDeliveryRunnable on the delivery thread.
	 */
	protected abstract void deliverError(NetworkError error);

}
