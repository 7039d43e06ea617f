/*
 * Two job kinds as plain constants, with no fields or behaviour.
 */
package com.iflytek.sdk.thread.job;

	public enum SimpleJob$JobType {
		eAsyncJob,
		eAsyncJobNoSwitch,
	}
