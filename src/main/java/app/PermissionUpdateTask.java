/*
 * Runs on the background executor: converts one Permission into a database record and updates the
 * row with the same appkey, discarding the returned count.
 */
package app;

import com.iflytek.common.lib.permission.data.Permission;
import com.iflytek.common.lib.permission.impl.PermissionUtil;

/**
 * 异步更新提权信息到数据库
 */
class PermissionUpdateTask implements Runnable {
    final PermissionCache cache;
    final Permission permission;
    
    PermissionUpdateTask(PermissionCache cache, Permission permission) {
        this.cache = cache;
        this.permission = permission;
    }

    @Override
    public void run() {
        cache.database.updatePermission(PermissionUtil.transferPermissionSql(permission));
    }
}
