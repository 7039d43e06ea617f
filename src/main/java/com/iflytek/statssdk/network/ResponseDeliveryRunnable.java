/*
 * Delivers one NetworkResponse to its Request. It skips null inputs and canceled requests, then
 * calls deliverResponse with the data when error is null, and deliverError otherwise.
 */
package com.iflytek.statssdk.network;

import com.iflytek.statssdk.util.StatsLogger;

final class ResponseDeliveryRunnable implements Runnable {

	final ResponseDelivery delivery;
	private final Request request;
	private final NetworkResponse response;

	public ResponseDeliveryRunnable(ResponseDelivery delivery, Request request,
			NetworkResponse response) {
		this.delivery = delivery;
		this.request = request;
		this.response = response;
	}

	@Override
	public void run() {
		StatsLogger.debug("ExecutorDelivery", "ResponseDeliveryRunnable.run");
		if (request == null || response == null) {
			StatsLogger
					.debug("ExecutorDelivery",
							"ResponseDeliveryRunnable.run | mRequest or mResponse is null");
			return;
		}

		// Checked at delivery time, so a request canceled after its network call has finished
		// still gets no callback.
		if (request.isCanceled()) {
			StatsLogger
					.debug("ExecutorDelivery",
							"ResponseDeliveryRunnable.run | it's canceled, return");
			return;
		}

		// Success is judged only by error being null; data is passed on as it is.
		if (response.error == null) {
			StatsLogger.debug("ExecutorDelivery",
					"ResponseDeliveryRunnable.run | deliver succes");
			request.deliverResponse(response.data);
		} else {
			StatsLogger.debug("ExecutorDelivery",
					"ResponseDeliveryRunnable.run | deliver error");
			request.deliverError(response.error);
		}
	}
}
