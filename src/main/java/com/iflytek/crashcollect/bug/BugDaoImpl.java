/*
 * Implements the bug table queries on top of the generic DAO base, which supplies find, count,
 * insert and the table name. Reads go through the base helpers. deleteOutOfDated and updateState
 * instead open the writable database themselves from the stored helper, swallow any exception, and
 * close the database before returning.
 */
package com.iflytek.crashcollect.bug;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.iflytek.common.util.log.Logging;
import com.iflytek.xorm.dao.BaseDaoImpl;

import java.util.List;

/**
* Comment : bug 相关db实现类
*/
public class BugDaoImpl extends BaseDaoImpl<BugEntity> implements BugDao {

	/**
	 * Kept alongside the base class copy so the two write methods can open the database
	 * themselves.
	 */
	private SQLiteOpenHelper dbHelper;

	public BugDaoImpl(SQLiteOpenHelper helper) {
		super(helper);
		this.dbHelper = helper;
	}

	@Override
	public List<BugEntity> findByProgressName(String progressName) {
		// Type values below 4 leave out type 4 records, which markSolved also keeps away from the
		// listener.
		String selection = "progressname=? and type<4 ";
		String[] args = {progressName};
		return find(null, selection, args, null, null, null, null);
	}

	@Override
	public long countBug(String bugId, String version, String channel, String crashDay) {
		String[] args = {bugId, version, channel, crashDay};
		// Counts rows that match all four values exactly; each value is bound as a parameter
		// rather than concatenated into the SQL.
		String model = new StringBuilder()
				.append("select ")
				.append("count(*)")
				.append(" from ").append(getTableName())
				.append(" where ").append("bugid=? ")
				.append("and ").append("version=? ")
				.append("and ").append("channel=? ")
				.append("and ").append("crashday=? ")
				.toString();
		return count(model, args);
	}

	@Override
	public void deleteOutOfDated(long deadTime) {
		if (Logging.isDebugLogging()) {
			Logging.d("BugEntityDaoImpl", "clearOutOfDated | deadTime = " + deadTime);
		}

		SQLiteDatabase db = null;

		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			Object[] args = {deadTime};
			// The strict less-than keeps rows created exactly at the deadline.
			String sql = getDeleteSqlBuilder().append(" where createtime < ?").toString();
			if (Logging.isDebugLogging()) {
				Logging.d("BugEntityDaoImpl", "clearOutOfDated | sql = " + sql);
			}

			db.execSQL(sql, args);

			// Without this mark, endTransaction in the finally block rolls the delete back, so a
			// failure after execSQL leaves the table unchanged.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			if (Logging.isDebugLogging()) {
				Logging.e("BugEntityDaoImpl", "clearOutOfDated | DB exception", e);
			}
		} finally {
			try {
				if (null != db) {
					db.endTransaction();
					db.close();
				}
			} catch (Exception e) {

			}
		}
	}

	@Override
	public List<BugEntity> findSuspending() {
		String selection = "state=?";
		String[] args = {String.valueOf(BugEntity.STATE_NEW)};
		// The state filter keeps only new bugs. These arguments are passed as the group-by, order
		// and limit clauses: one row per bugid, newest creation time first, capped at ten by "0,
		// 10".
		return find(null, selection, args, "bugid", null, "createtime desc", "0, 10");
	}

	@Override
	public void updateState(String bugId, int state) {
		if (Logging.isDebugLogging() && Logging.isDebugLogging()) {
			Logging.d("BugEntityDaoImpl", "updateState | update " +getTableName()+ "set state='"+ state +"' where bugid="+ bugId);
		}
		
		SQLiteDatabase db = null;
    	try {
    		db = dbHelper.getWritableDatabase();
    		ContentValues values = new ContentValues();
    		values.put("state", state);
    		
    		String whereClause = "bugid=?";
    		String[] whereArgs = {String.valueOf(bugId)};
    		// Updates every row that shares the bug id, across all versions, channels and days.
    		db.update(getTableName(), values, whereClause, whereArgs);
    		
    	} catch (Exception e) {
    		if (Logging.isDebugLogging()) {
    			Logging.e("BugEntityDaoImpl", "updateState error", e);
    		}
    	} finally {
    		try {
        		if (null != db) {
					db.close();
				}
        	} catch (Exception e) {
        		
        	}
    	}
	}
}
