/*
 * Implements crash-record queries and deletions on the CrashEntity table through the xorm base
 * DAO. Reads and counts go through the inherited find and count helpers. Most deletes build SQL
 * from getDeleteSqlBuilder, open the writable database from the shared helper and run one
 * statement inside a transaction. They then close the database, logging and swallowing any
 * exception. Records with state 0 count as pending, and list results are ordered newest first by
 * createtime.
 */
package com.iflytek.crashcollect.crashdata.a;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.iflytek.common.util.log.Logging;
import com.iflytek.crashcollect.crashdata.CrashEntity;
import com.iflytek.xorm.dao.BaseDaoImpl;

import java.util.List;

public class CrashEntityDaoImpl extends BaseDaoImpl<CrashEntity> implements CrashEntityDao
{
    private static final String TAG = "CrashEntityDaoImpl";
    
    /**
     * Kept alongside the helper passed to super so the delete methods can open their own writable
     * database and transaction.
     */
    private SQLiteOpenHelper dbHelper;

    /**
     * 构造方法
     * 
     * @param dbHelper
     */
    public CrashEntityDaoImpl(SQLiteOpenHelper dbHelper) {
        super(dbHelper);
        this.dbHelper = dbHelper;
    }
    
    /* 删除过期数据*/
    @Override
    public void deleteOutdated(long deadTime) {
        Logging.d(TAG, "clearOutOfDated | deadTime = " + deadTime);
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            Object args[] = new Object[] {
                    deadTime
            };
            // Only rows whose createtime is strictly less than deadTime are removed; a row created
            // exactly at deadTime stays.
            String sql = getDeleteSqlBuilder().append(" where createtime < ?").toString();
            Logging.d(TAG, "clearOutOfDated | sql = " + sql);
            db.execSQL(sql, args);
            
            // Without this call endTransaction rolls the delete back, which is what happens when
            // execSQL throws and this line is skipped.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logging.e(TAG, "clearOutOfDated | DB exception", e);
        } finally {
            // db is still null when getWritableDatabase itself failed; errors while ending or
            // closing are ignored, so callers never see an exception.
            if (null != db) {
                try {
                    db.endTransaction();
                    db.close();
                } catch (Exception e1) {
                }
            }
        }
    }

    /* 删除指定类型的过期数据*/
    @Override
    public void deleteOutdatedByType(long deadTime, int type) {
        Logging.d(TAG, "clearOutOfDated | deadTime = " + deadTime + ", type = " + type);
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            Object args[] = new Object[] {
                    deadTime, type
            };
            String sql = getDeleteSqlBuilder().append(" where createtime < ? and type = ?").toString();
            Logging.d(TAG, "clearOutOfDated | sql = " + sql);
            db.execSQL(sql, args);
            
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logging.e(TAG, "clearOutOfDated | DB exception", e);
        } finally {
            if (null != db) {
                try {
                    db.endTransaction();
                    db.close();
                } catch (Exception e1) {
                }
            }
        }
    }
    
    /* 提取未处理数据*/
    @Override
    public List<CrashEntity> findPending(int count) {
        // SQLite's "offset, count" limit form: count 20 gives "0, 20", the 20 newest pending rows.
        String limit = 0 + ", " + count;
        return find(null, "state = ?", new String[] { String.valueOf(0) }, null, null, "createtime desc", limit);
    }

    /* 提取所有数据*/
    @Override
    public List<CrashEntity> findAll() {
        return find(null, null, null, null, null, "createtime desc", null);
    }

    /* 统计未处理数据*/
    @Override
    public int countPending() {
        // Uses the same state = 0 condition as findPending; the long from count is narrowed to
        // int.
        return (int) count("select count(*) from " + getTableName() + " where state = 0", null);
    }

    /* 统计所有数据*/
    @Override
    public int countAll() {
        return (int) count("select count(*) from " + getTableName(), null);
    }

    /* 统计指定类型数据*/
    @Override
    public int countByType(int type) {
        // type is an int, so concatenating it into the SQL can only insert a number.
        return (int) count("select count(*) from " + getTableName() + " where type = " + type, null);
    }
    
    @Override
    public void delete(int state) {
        // Unlike the two outdated-data deletes above, every log call here is gated on debug
        // logging.
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "delete | state = " + state);
        }
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            Object args[] = new Object[] {
                state
            };
            String sql = getDeleteSqlBuilder().append(" where state = ?").toString();
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "delete | sql = " + sql);
            }
            db.execSQL(sql, args);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "delete | DB exception", e);
            }
        } finally {
            if (null != db) {
                try {
                    db.endTransaction();
                    db.close();
                } catch (Exception e1) {
                }
            }
        }
    }
    
    @Override
    public void deleteByStateAndType(int state, int type) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "delete | state = " + state + ", type = " + type);
        }
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            Object args[] = new Object[] {
                    state, type
            };
            String sql = getDeleteSqlBuilder().append(" where state = ? and type = ?").toString();
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "delete | sql = " + sql);
            }
            db.execSQL(sql, args);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "delete | DB exception", e);
            }
        } finally {
            if (null != db) {
                try {
                    db.endTransaction();
                    db.close();
                } catch (Exception e1) {
                }
            }
        }
    }

    @Override
    public void deleteByType(int type) {
        // Runs through the inherited execSql rather than an explicit transaction on its own
        // database handle.
        execSql("delete from " + getTableName() + " where type = " + type, null);
    }

    /* 删除指定id的数据*/
    @Override
    public void delete(Integer[] ids) {
        // A null or empty array returns early, since "in ()" would not be valid SQL.
        if (ids == null || ids.length == 0) {
            return;
        }
        StringBuilder sql = getDeleteSqlBuilder().append(" where id in (");
        // Adds one placeholder per id, so three ids give "where id in (?,?,?)", bound in array
        // order.
        for (int i = 0; i < ids.length; i++) {
            sql.append(i == 0 ? "?" : ",?");
        }
        sql.append(")");
        execSql(sql.toString(), ids);
    }
}
