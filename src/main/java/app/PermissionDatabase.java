/*
 * Stores permission records in a local database file named permission.db, seeded from a copy
 * bundled under the app's config assets. initDatabase sets the data path, copies the asset over
 * the database file when needed, and then opens it. The query, update and insert methods call open
 * again and serialize their access on a private lock. fromCursor and toContentValues map between
 * the seven table columns and PermissionRecord, and the base class reaches them through
 * obtainDBObject and obtainContentValues.
 */
package app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.iflytek.common.lib.permission.impl.SimpleDatabase;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.AssetHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * 提权本地存储类
 */
class PermissionDatabase extends SimpleDatabase {
    /**
     * Set only by initDatabase, and copyDatabase builds its paths from it, so initDatabase must
     * set it before copying.
     */
    private String dbPath;

    /**
     * Guards the query, update and insert methods; the copy in initDatabase runs outside it.
     */
    private Object lock = new Object();
    
    /**
     * 构造函数，初始化参数
     * @param context
     */
    PermissionDatabase(Context context) {
        super(context, "permission.db");
    }
    
    /**
     * 初始化数据库
     */
    public void initDatabase() {
        // For a package named a.b the database ends up at /data/data/a.b/databases/permission.db.
        dbPath = "/data/data/" + mContext.getPackageName();
        copyDatabase(mContext);
        open(mContext);
    }
    
    @Override
    protected Object obtainDBObject(Cursor cursor) {
        return fromCursor(cursor);
    }

    @Override
    protected ContentValues obtainContentValues(Object obj) {
        // The cast expects the base class to pass only PermissionRecord objects.
        return toContentValues((PermissionRecord) obj);
    }
    
    /**
     * 数据转换，转换为ContentValues对象
     * @param permissionSqlData
     * @return
     */
    protected ContentValues toContentValues(PermissionRecord permissionSqlData) {
        ContentValues values = null;
        if (null != permissionSqlData) {
            values = new ContentValues();
            // These column names must match those read in fromCursor and the schema of the bundled
            // database.
            values.put("appid", permissionSqlData.getAppId());
            values.put("appname", permissionSqlData.getAppName());
            values.put("pkgname", permissionSqlData.getPackageName());
            values.put("appkey", permissionSqlData.getAppKey());
            values.put("version", permissionSqlData.getVersion());
            values.put("priority", permissionSqlData.getPriority());
            values.put("info", permissionSqlData.getInfo());
        }
        return values;
    }

    /**
     * 数据转换，转换为PermissionRecord对象
     * @param cursor
     * @return
     */
    protected PermissionRecord fromCursor(Cursor cursor) {
        PermissionRecord sqlData = null;
        if (null != cursor) {
            sqlData = new PermissionRecord();
            // A null cursor yields a null record; a missing column makes getColumnIndexOrThrow
            // throw.
            sqlData.setAppId(cursor.getString(cursor.getColumnIndexOrThrow("appid")));
            sqlData.setAppName(cursor.getString(cursor.getColumnIndexOrThrow("appname")));
            sqlData.setPackageName(cursor.getString(cursor.getColumnIndexOrThrow("pkgname")));
            sqlData.setAppKey(cursor.getString(cursor.getColumnIndexOrThrow("appkey")));
            sqlData.setVersion(cursor.getString(cursor.getColumnIndexOrThrow("version")));
            sqlData.setPriority(cursor.getInt(cursor.getColumnIndexOrThrow("priority")));
            sqlData.setInfo(cursor.getString(cursor.getColumnIndexOrThrow("info")));
        }
        
        return sqlData;
    }
    
    /**
     * 复制数据库
     * @param context
     */
    private void copyDatabase(Context context) {  
        if(context == null) {
            if (Logging.isDebugLogging()) {
                Logging.i("PermissionDatabase", "copyDataBase context is empty");
            }
            return;
        }
        
        String dbDir = dbPath + "/databases/";
        File file = new File(dbDir);
        if(!file.exists()) {
            file.mkdirs();
        }
        String dbName = "permission.db";
        File destFile = new File(dbDir + dbName);
        // The copy is skipped only when the file exists and the stored version is 2; a missing
        // file, or any other stored value (0 when unset), leads to a fresh copy that replaces the
        // existing file and its rows.
        if(destFile.exists() 
                && PermissionSettings.getInstance(context).getInt("PermissionSettings.KEY_DB_VERSION") == 2) {
            return;
        }
        
        // The version is written before copying, so it is stored even when the copy below throws.
        PermissionSettings.getInstance(context).setInt("PermissionSettings.KEY_DB_VERSION", 2);
        
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = AssetHelper.open(context.getAssets(), "config/" + dbName);
            if(destFile.exists()) {
                destFile.delete();
            }
            
            destFile.createNewFile();
            fileOutputStream = new FileOutputStream(destFile);
            // Copies in 8192-byte chunks until read returns 0 or -1.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, count);
            }
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.e("PermissionDatabase", "", e);
            }
        } finally {
            // 关闭流
            try {
                // Each stream is closed in its own try block, so a failure closing one still lets
                // the other close.
                if (null != fileOutputStream) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                if (Logging.isDebugLogging()) {
                    Logging.e("PermissionDatabase", "copyDataBase | close fileOutputStream error", e);
                }
            }
            
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                if (Logging.isDebugLogging()) {
                    Logging.e("PermissionDatabase", "copyDataBase | close inputStream error", e);
                }
            }
        }
    }
    
    /**
     * 查询所有的提权数据
     * @return
     */
    public List<PermissionRecord> queryAllPermissions() {
        synchronized (lock) {
            // Returns null when the database cannot be opened, which loadPermissions treats the
            // same as no rows.
            if (!open(mContext)) {
                return null;
            }
            return queryAll("permission");
        }
    }
    
    /**
     * 更新提权信息
     * @param item
     * @return
     */
    public int updatePermission(PermissionRecord item) {
        int result = -1;
        if (item == null) {
            Logging.i("PermissionDatabase", "update data is null");
        } else {
            synchronized (lock) {
                if (open(mContext)) {
                    // The row is matched by the appkey column; the result stays -1 for a null item
                    // or when the database cannot be opened.
                    String[] whereArgs = new String[] { item.getAppKey() };
                    String where = "appkey = ?";
                    result = update(item, where, whereArgs, "permission");
                }
            }
        }
        return result;
    }
    
    /**
     * 插入新的提权信息
     * @param item
     * @return
     */
    public int insertPermission(PermissionRecord item) {
        int result = -1;
        if (item == null) {
            if (Logging.isDebugLogging()) {
                Logging.i("PermissionDatabase", "insert permission info is empty");
            }
        } else {
            synchronized (lock) {
                if (open(mContext)) {
                    // The long row id returned by insert is narrowed to int; -1 stays for a null
                    // item or a database that cannot be opened.
                    result = (int) insert(item, "permission");
                }
            }
        }
        return result;
    }
}
