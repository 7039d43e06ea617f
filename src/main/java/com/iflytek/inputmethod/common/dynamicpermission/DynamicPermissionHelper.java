/*
 * Each withContext call builds a new builder object, but every builder drives one static
 * DynamicPermissionRequester, which always holds the latest context given. The builder collects a
 * permission collection and a MultiplePermissionsListener; a single PermissionListener is wrapped
 * in PermissionListenerAdapter. check hands both to the requester. The helper activity reports
 * back through the static package-level methods, which pass its activity, the granted and denied
 * lists, and its destruction to the same requester.
 */
package com.iflytek.inputmethod.common.dynamicpermission;

import android.app.Activity;
import android.content.Context;

import com.iflytek.inputmethod.common.dynamicpermission.interfaces.DynamicPermissionHelperBuilder;
import com.iflytek.inputmethod.common.dynamicpermission.listener.BaseMultiplePermissionsListener;
import com.iflytek.inputmethod.common.dynamicpermission.listener.MultiplePermissionsListener;
import com.iflytek.inputmethod.common.dynamicpermission.listener.PermissionListener;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.DynamicPermissionRequester;
import app.PermissionListenerAdapter;

/**
 * Asks for runtime permissions: withContext(ctx).withPermission(s).withListener(l).check(). When
 * all are held the listener hears at once; otherwise PermissionRequestHelperActivity asks the
 * system, one request at a time for the whole process.
 */
public final class DynamicPermissionHelper implements DynamicPermissionHelperBuilder,
        DynamicPermissionHelperBuilder.Permission, DynamicPermissionHelperBuilder.SinglePermissionListener,
        DynamicPermissionHelperBuilder.MultiPermissionListener {

    /**
     * Shared by all builders. It is created on the first withContext and afterwards only gets a
     * new context, so it is non-null for any builder that exists.
     */
    private static DynamicPermissionRequester sRequester;

    /**
     * These defaults are what check uses when withPermission(s) or withListener was not called.
     */
    private Collection<String> permissions = Collections.emptyList();
    private MultiplePermissionsListener listener = new BaseMultiplePermissionsListener();

    private DynamicPermissionHelper(Context context) {
        // Locks on the class, the same monitor the static synchronized callbacks use, so creating
        // or updating the requester cannot interleave with a result being delivered.
        synchronized (DynamicPermissionHelper.class) {
            if (sRequester == null) {
                sRequester = new DynamicPermissionRequester(context);
            } else {
                sRequester.setContext(context);
            }
        }
    }

    public static DynamicPermissionHelperBuilder.Permission withContext(Context context) {
        return new DynamicPermissionHelper(context);
    }

    @Override
    public DynamicPermissionHelperBuilder.SinglePermissionListener withPermission(String permission) {
        this.permissions = Collections.singletonList(permission);
        return this;
    }

    @Override
    public DynamicPermissionHelperBuilder.MultiPermissionListener withPermissions(String... permissions) {
        // Arrays.asList wraps the varargs array without copying it.
        this.permissions = Arrays.asList(permissions);
        return this;
    }

    @Override
    public DynamicPermissionHelperBuilder.MultiPermissionListener withPermissions(Collection<String> permissions) {
        // Kept by reference, so later changes to the caller's collection are seen by check.
        this.permissions = permissions;
        return this;
    }

    @Override
    public DynamicPermissionHelperBuilder withListener(PermissionListener permissionListener) {
        // A single-permission listener is adapted so that check always passes a
        // MultiplePermissionsListener.
        this.listener = new PermissionListenerAdapter(permissionListener);
        return this;
    }

    @Override
    public DynamicPermissionHelperBuilder withListener(MultiplePermissionsListener multiplePermissionListener) {
        this.listener = multiplePermissionListener;
        return this;
    }

    @Override
    public void check() {
        sRequester.checkPermissions(listener, permissions);
    }

    @Override
    public DynamicPermissionHelperBuilder setHelperActivityAutoFinish(boolean autoFinish) {
        sRequester.setFinishOnComplete(autoFinish);
        return this;
    }

    @Override
    public void finishHelperActivity() {
        sRequester.finishActivity();
    }

    /**
     * The helper activity is up: the pending request goes on with it.
     */
    static synchronized void onActivityReady(Activity activity) {
        if (sRequester != null) {
            sRequester.setActivity(activity);
        }
    }

    static synchronized void onPermissionsResult(List<String> granted, List<String> denied) {
        if (sRequester != null) {
            // Granted names are passed on before denied ones.
            sRequester.notifyGranted(granted);
            sRequester.notifyDenied(denied);
        }
    }

    static synchronized void onActivityDestroyed() {
        if (sRequester != null) {
            sRequester.resetState();
        }
    }
}
