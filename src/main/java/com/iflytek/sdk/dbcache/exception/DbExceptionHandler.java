/*
 * Maps an exception thrown by SQLite work to the recovery action the cache should take: reopen the
 * database, retry, or unkonwn when there is no specific remedy. Checks run from the general
 * SQLException type down to specific SQLite subclasses, so the most specific match decides the
 * result.
 */
package com.iflytek.sdk.dbcache.exception;

import android.database.SQLException;
import android.database.sqlite.SQLiteAbortException;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteOutOfMemoryException;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.database.sqlite.SQLiteTableLockedException;

import com.iflytek.common.util.log.Logging;
import com.iflytek.sdk.dbcache.exception.entity.DbExceptionResolve;

public class DbExceptionHandler {
	private static final String TAG = "dbexception";
	
	/**
	 * 处理sqlite异常
	 */
	public static DbExceptionResolve resolveSqliteException(Exception e)
	{
		// Default answer, returned for a null argument and for any exception that matches none of
		// the checks below, such as a plain RuntimeException.
		DbExceptionResolve resolveWay = DbExceptionResolve.unkonwn;
		if (e == null) {
			return resolveWay;
		}
		
		// The exception text is logged only when debug logging is on, so release builds stay
		// silent here.
		if (Logging.isDebugLogging()) {
			Logging.e(TAG, e.toString());
		}
		
		/** SQLException **/
		if (e instanceof SQLException) {
			// These are independent ifs, not else-if, so the last matching check wins. Because the
			// SQLite exception types extend SQLException, a SQLiteDiskIOException first sets
			// unkonwn here and is then overwritten with reOpen further down.
			resolveWay = DbExceptionResolve.unkonwn;
		}
		/** SQLiteAbortException **/
		if (e instanceof SQLiteAbortException) {
			resolveWay = DbExceptionResolve.unkonwn;
		}
		/** SQLiteCantOpenDatabaseException **/
		if (e instanceof SQLiteCantOpenDatabaseException) {
			resolveWay = DbExceptionResolve.reOpen;
		}
		/** SQLiteDatabaseCorruptException **/
		if (e instanceof SQLiteDatabaseCorruptException) {
			resolveWay = DbExceptionResolve.reOpen;
		}
		/** SQLiteDatabaseLockedException **/
		if (e instanceof SQLiteDatabaseLockedException) {
			resolveWay = DbExceptionResolve.reOpen;
		}
		/** SQLiteDiskIOException **/
		if (e instanceof SQLiteDiskIOException) {
			resolveWay = DbExceptionResolve.reOpen;
		}
		/** SQLiteOutOfMemoryException **/
		if (e instanceof SQLiteOutOfMemoryException) {
			// Out-of-memory is the only case that yields reTry; every other specific SQLite type
			// here maps to reOpen.
			resolveWay = DbExceptionResolve.reTry;
		}
		/** SQLiteReadOnlyDatabaseException **/
		if (e instanceof SQLiteReadOnlyDatabaseException) {
			resolveWay = DbExceptionResolve.reOpen;
		}
		/** SQLiteTableLockedException **/
		if (e instanceof SQLiteTableLockedException) {
			resolveWay = DbExceptionResolve.reOpen;
		}
		return resolveWay;
	}
}
