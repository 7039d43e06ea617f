/*
 * Writes a uid to sdcard storage under "ifly_uid" as a Runnable. UidManager.init submits it to
 * AsyncExecutor after recovering the uid from app history.
 */
package com.iflytek.statssdk.control;

import android.content.Context;

import com.iflytek.statssdk.storage.StatsStorage;

final class UidStorageTask implements Runnable {
	final UidManager owner;
	final Context context;
	final String uid;

	UidStorageTask(UidManager owner, Context context, String uid) {
		this.owner = owner;
		this.context = context;
		this.uid = uid;
	}

	@Override
	public final void run() {
		StatsStorage.saveToSdcard(this.context, "ifly_uid", this.uid);
	}
}
