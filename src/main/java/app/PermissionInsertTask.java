/*
 * Runs on the background executor: converts one Permission into a database record and inserts it
 * through the cache's database, discarding the returned row id.
 */
package app;

import com.iflytek.common.lib.permission.data.Permission;
import com.iflytek.common.lib.permission.impl.PermissionUtil;

/**
 * 异步插入提权信息到数据库
 */
class PermissionInsertTask implements Runnable {
    final PermissionCache cache;
    final Permission permission;
    
    PermissionInsertTask(PermissionCache cache, Permission permission) {
        this.cache = cache;
        this.permission = permission;
    }

    @Override
    public void run() {
        cache.database.insertPermission(PermissionUtil.transferPermissionSql(permission));
    }
}
