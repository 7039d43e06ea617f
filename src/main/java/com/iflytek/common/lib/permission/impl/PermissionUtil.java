/*
 * Stateless helpers for permission guide entries. They group entries by package and order the
 * groups by app priority, check that an entry is complete or that its app is installed, and
 * convert between an entry and its stored PermissionRecord row. The two conversions mirror each
 * other field by field (app id, name, package, version, priority), and the PermissionInfo travels
 * as a JSON string.
 */
package com.iflytek.common.lib.permission.impl;

import android.content.Context;
import android.text.TextUtils;

import app.PermissionRecord;

import com.iflytek.common.lib.permission.data.Permission;
import com.iflytek.common.lib.permission.data.PermissionInfo;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.inputmethod.blc.entity.PermissionApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Conversions and checks of permission guide entries. */
public final class PermissionUtil {

    /**
     * Not instantiable; every member is static.
     */
    private PermissionUtil() {
    }

    /**
     * The entries grouped by security app (package), the app of highest priority first;
     * an empty list for none.
     */
    public static List<List<Permission>> classifyPermissionList(List<Permission> permissions) {
        List<List<Permission>> groups = new ArrayList<List<Permission>>();
        if (permissions == null) {
            return groups;
        }
        // Insertion order is kept and Collections.sort is stable, so groups of equal priority stay
        // in the order their packages first appear in the input.
        Map<String, List<Permission>> byPackage = new LinkedHashMap<String, List<Permission>>();
        for (Permission p : permissions) {
            // Entries without an app are dropped. A null package name is still a valid map key, so
            // such entries share one group.
            if (p == null || p.getPermissionApp() == null) {
                continue;
            }
            String pkg = p.getPermissionApp().getPackageName();
            List<Permission> group = byPackage.get(pkg);
            if (group == null) {
                group = new ArrayList<Permission>();
                byPackage.put(pkg, group);
            }
            group.add(p);
        }
        groups.addAll(byPackage.values());
        Collections.sort(groups, new Comparator<List<Permission>>() {
            @Override
            public int compare(List<Permission> a, List<Permission> b) {
                // Each group is non-empty, so get(0) is safe, and only its first entry's priority
                // counts. The order is descending: with a at 3 and b at 7 the result is 4, which
                // is positive, so b (priority 7) sorts first.
                return b.get(0).getPermissionApp().getAppPriority() - a.get(0).getPermissionApp().getAppPriority();
            }
        });
        return groups;
    }

    /** The entry has an app with an id and a package, and permission info. */
    public static boolean checkPermissionLegal(Permission permission) {
        if (permission == null || permission.getPermissionInfo() == null) {
            return false;
        }
        PermissionApp app = permission.getPermissionApp();
        // TextUtils.isEmpty counts both null and the empty string as missing.
        return app != null && !TextUtils.isEmpty(app.getAppId()) && !TextUtils.isEmpty(app.getPackageName());
    }

    public static boolean checkAppInstalled(Context context, PermissionApp app) {
        return app != null && PackageUtils.isPackageInstalled(context, app.getPackageName());
    }

    /** The entry of a stored row; null when the row's info can't be read. */
    public static Permission convertSqlData(PermissionRecord record) {
        if (record == null) {
            return null;
        }
        // A row whose info gives no PermissionInfo yields null, so callers can skip it.
        PermissionInfo info = PermissionInfo.fromJson(record.getInfo());
        if (info == null) {
            return null;
        }
        PermissionApp app = new PermissionApp();
        app.setAppId(record.getAppId());
        app.setAppName(record.getAppName());
        app.setPackageName(record.getPackageName());
        app.setPackageVersion(record.getVersion());
        app.setAppPriority(record.getPriority());
        return new Permission(app, info);
    }

    /** The row to store for the entry (its key is the row's appkey). */
    public static PermissionRecord transferPermissionSql(Permission permission) {
        if (permission == null || permission.getPermissionApp() == null) {
            return null;
        }
        PermissionApp app = permission.getPermissionApp();
        PermissionRecord record = new PermissionRecord();
        record.setAppId(app.getAppId());
        record.setAppName(app.getAppName());
        record.setPackageName(app.getPackageName());
        record.setVersion(app.getPackageVersion());
        record.setPriority(app.getAppPriority());
        record.setAppKey(permission.getPermissionKey());
        // A missing info is stored as a null column rather than failing.
        record.setInfo(permission.getPermissionInfo() == null ? null : permission.getPermissionInfo().toJson());
        return record;
    }
}
