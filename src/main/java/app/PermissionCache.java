/*
 * Keeps an in-memory map of Permission entries keyed by their permission key, backed by a
 * PermissionDatabase. loadPermissions must run first: it prepares the database, reads every
 * record, converts it, and keeps only legal entries with non-empty keys. The query methods read
 * only the map. addPermissionCache changes the map at once and writes the change to the database
 * on a background executor, choosing update or insert by whether the key was already present.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.lib.permission.data.Permission;
import com.iflytek.common.lib.permission.data.PermissionInfo;
import com.iflytek.common.lib.permission.impl.PermissionUtil;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.entity.PermissionApp;
import com.iflytek.inputmethod.blc.entity.PermissionConfig;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 提权信息本地存储类
 */
public class PermissionCache {
    
    /** 上下文实例 */
    private Context context;
    
    /** 提权本地存储实例 */
    PermissionDatabase database;
    
    /** 提权信息缓存Map */
    private ConcurrentHashMap<String, Permission> permissionMap;
    
    /**
     * 构造函数，初始化关联对象
     * @param context
     */
    public PermissionCache(Context context) {
        this.context = context;
        
        // A concurrent map lets the loader, the queries and background tasks on different threads
        // share entries; it rejects null keys, and loadPermissions filters those out with its
        // empty-key check.
        permissionMap = new ConcurrentHashMap<String, Permission>();
        
        // The database object is only constructed here; it is prepared and opened later by
        // loadPermissions through initDatabase.
        database = new PermissionDatabase(this.context);
    }
    
    /**
     * 加载提权缓存数据
     */
    public void loadPermissions() {
        if (database != null) {
            // Copies the bundled database into place when needed and opens it, which the query
            // below depends on.
            database.initDatabase();
            
            List<PermissionRecord> permissionSqlDatas = database.queryAllPermissions();
            if (permissionSqlDatas != null && permissionSqlDatas.size() > 0) {
                for (PermissionRecord permissionSqlData : permissionSqlDatas) {
                    Permission permission = PermissionUtil.convertSqlData(permissionSqlData);
                    if (Logging.isDebugLogging()) {
                        Logging.i("PermissionCache", "init permission tip: " + permission);
                    }
                    // Records that fail conversion or the legality check are dropped without
                    // notice; a later record with the same key replaces an earlier one.
                    if (permission != null && PermissionUtil.checkPermissionLegal(permission)) {
                        String appid = permission.getPermissionKey();
                        if (!TextUtils.isEmpty(appid)) {
                            permissionMap.put(appid, permission);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * 返回所有的存储的提权信息
     * @return
     */
    public List<Permission> getAllPermissions() {
        // Returns null, not an empty list, when nothing is cached, so callers must handle null.
        if (permissionMap != null && permissionMap.size() > 0) {
            List<Permission> permissions = new ArrayList<Permission>();
            Set<Map.Entry<String, Permission>> entrySet = permissionMap.entrySet();
            Iterator<Map.Entry<String, Permission>> iterator = entrySet.iterator();
            try {
                while (iterator.hasNext()) {
                    Permission item = iterator.next().getValue();
                    permissions.add(item);
                }
                return permissions;
            } catch (Exception e) {
                if (Logging.isDebugLogging()) {
                    Logging.e("PermissionCache", "", e);
                }
            }
        }
        return null;
    }
    
    /**
     * 根据权限类型返回缓存中所有提权信息
     * @param permissionType
     * @return
     */
    public List<Permission> getPermissionsByKey(String permissionType) {
        // An empty type gives null; a non-empty type with no matching entries gives an empty list.
        if (TextUtils.isEmpty(permissionType)) {
            if (Logging.isDebugLogging()) {
                Logging.i("PermissionCache", "getPermissionByKey key is empty");
            }
        } else {
            if (permissionMap != null && permissionMap.size() > 0) {
                List<Permission> permissions = new ArrayList<Permission>();
                Set<Map.Entry<String, Permission>> entrySet = permissionMap.entrySet();
                Iterator<Map.Entry<String, Permission>> iterator = entrySet.iterator();
                try {
                    while (iterator.hasNext()) {
                        Permission permission = iterator.next().getValue();
                        PermissionApp permissionApp = permission.getPermissionApp();
                        // Entries whose app is not installed are skipped.
                        if (PermissionUtil.checkAppInstalled(context, permissionApp)) {
                            PermissionInfo permissionInfo = permission.getPermissionInfo();
                            if (permissionInfo != null) {
                                // This local shadows the permissionMap field; the lookup below is
                                // in this permission's own type-to-state map.
                                HashMap<String, PermissionConfig.PermissionType> permissionMap = permissionInfo.getPermissionInfoMap();
                                if (permissionMap != null) {
                                    PermissionConfig.PermissionType type = permissionMap.get(permissionType);
                                    // Keeps an entry whose map lists the requested type with any
                                    // state other than PERMIT; for example, with key X, a map {X:
                                    // PERMIT} or a map without X excludes the entry.
                                    if (type != null && type != PermissionConfig.PermissionType.PERMIT) {
                                        permissions.add(permission);
                                    }
                                }
                            }
                        }
                    }
                    return permissions;
                } catch (Exception e) {
                    if (Logging.isDebugLogging()) {
                        Logging.e("PermissionCache", "", e);
                    }
                }
            }
        }
        
        return null;
    }
    
    /**
     * 添加新的提权信息
     * @param permission
     */
    public void addPermissionCache(Permission permission) {
        if (permission == null || !PermissionUtil.checkPermissionLegal(permission)) {
            if (Logging.isDebugLogging()) {
                Logging.i("PermissionCache", "addPermissionCache permission not legal");
            }
            return;
        }

        String appid = permission.getPermissionKey();
        // An existing key schedules an update of its database row and a new key schedules an
        // insert. The write runs later on the executor, so the map shows the change before the
        // database does.
        if (permissionMap.containsKey(appid)) {
            permissionMap.remove(appid);
            permissionMap.put(appid, permission);
            
            AsyncExecutor.execute(new PermissionUpdateTask(this, permission));
        } else {
            permissionMap.put(appid, permission);
            
            AsyncExecutor.execute(new PermissionInsertTask(this, permission));
        }
    }
    
    /**
     * 校验包名，包名为空时记录日志
     * @param resultCode
     * @param packageName
     */
    public void updatePermissionCache(int resultCode, String packageName) {
        // Only the package name is checked here: an empty one is logged, and a non-empty one
        // returns without changing the map or the database.
        if (TextUtils.isEmpty(packageName)) {
            if (Logging.isDebugLogging()) {
                Logging.i("PermissionCache", "updatePermissionCache packageName is empty");
            }
            return;
        }
    }
}
