/*
 * Callable run on a worker thread by UidManager.fetchUidFromFeature. It blocks until
 * UidManager.init has published the uid, then returns it. It reads the owner's volatile
 * initialized flag and waits on owner.lock, which init notifies after setting uid and initialized.
 */
package com.iflytek.statssdk.control;

import com.iflytek.common.util.log.Logging;
import com.iflytek.statssdk.util.StatsLogger;

import java.util.concurrent.Callable;

final class UidFetchTask implements Callable {
	final UidManager owner;

	UidFetchTask(UidManager owner) {
		this.owner = owner;
	}

	@Override
	public final Object call() {
		if (Logging.isDebugLogging()) {
			StatsLogger.debug("UidManager", "getUidInFeature | execute");
		}
		String uid;
		if (owner.initialized) {
			if (Logging.isDebugLogging()) {
				StatsLogger.debug("UidManager", "getUidInFeature | uid has been init, return directly");
			}
			uid = this.owner.uid;
		} else {
			// Rechecking under the lock avoids missing the notifyAll that init sends after setting
			// initialized outside the lock.
			synchronized (owner.lock) {
				try {
					// 初始化可能已在加锁前完成，此时不再等待
					if (!owner.initialized) {
						owner.lock.wait();
					}
				} catch (Throwable th) {
					if (Logging.isDebugLogging()) {
						StatsLogger.debug("UidManager", "getUidInFeature | wait exception:" + th.toString());
					}
				}
				if (Logging.isDebugLogging()) {
					StatsLogger.debug("UidManager", "getUidInFeature | wait end");
				}
				uid = owner.uid;
			}
		}
		return uid;
	}
}
