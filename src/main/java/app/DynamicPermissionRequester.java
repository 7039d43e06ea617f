/*
 * Drives one runtime-permission request at a time and reports the outcome to a
 * MultiplePermissionsListener. checkPermissions stores the deduplicated names as pending, then
 * either answers at once when all are held or starts PermissionRequestHelperActivity. setActivity
 * sorts the pending names, either offering a rationale token or calling the system dialog, and
 * records the rest as granted. Results from notifyGranted, notifyDenied or a cancelled token are
 * removed from the shared pending set under lock. When that set empties, the request flags are
 * reset and the listener receives the accumulated report.
 */
package app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.dynamicpermission.DynamicPermissionUtil;
import com.iflytek.inputmethod.common.dynamicpermission.PermissionRequestHelperActivity;
import com.iflytek.inputmethod.common.dynamicpermission.interfaces.PermissionToken;
import com.iflytek.inputmethod.common.dynamicpermission.listener.BaseMultiplePermissionsListener;
import com.iflytek.inputmethod.common.dynamicpermission.listener.MultiplePermissionsListener;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.MultiplePermissionsReport;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionDeniedResponse;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionGrantedResponse;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionRequest;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DynamicPermissionRequester {

    /**
     * Shared fallback listener, installed at construction and again by completeRequest before it
     * notifies the caller's listener.
     */
    private static final MultiplePermissionsListener defaultListener = new BaseMultiplePermissionsListener();

    /**
     * Guards pendingPermissions where setActivity classifies it and completeRequest removes from
     * it.
     */
    private final Object                        lock               = new Object();
    /**
     * Names still awaiting an answer in the current request. startRequest fills it without
     * duplicates, and its becoming empty triggers the final callback.
     */
    private final Collection<String>            pendingPermissions = new ArrayList<>();
    /**
     * Accumulates granted and denied responses across one request; cleared by startRequest and
     * handed to the listener in completeRequest.
     */
    private final MultiplePermissionsReport      report             = new MultiplePermissionsReport();
    /**
     * Set by checkConcurrentRequest, cleared on completion, on the all-granted shortcut or by
     * resetState. A second request while it is set is only reported through CrashHelper.
     */
    private final AtomicBoolean                 requestInProgress  = new AtomicBoolean();
    /**
     * Becomes true once the rationale token is continued, which stops showRationale from offering
     * a second token in the same request.
     */
    private final AtomicBoolean                 tokenPending       = new AtomicBoolean();
    /**
     * Limits requestPermissions on the activity to one call per request cycle.
     */
    private final AtomicBoolean                 systemRequested    = new AtomicBoolean();

    private boolean                            finishOnComplete   = true;
    /**
     * Held weakly so the requester does not keep the caller's context alive; startRequest and
     * launchHelperActivity skip their work once it is collected.
     */
    private WeakReference<Context>             contextRef;
    /**
     * Helper activity supplied through setActivity, held strongly until it is finished.
     */
    private Activity                           activity;
    private MultiplePermissionsListener         listener           = defaultListener;

    public DynamicPermissionRequester(Context context) {
        setContext(context);
    }

    /*
     * ### Settings ###
     */

    public void setFinishOnComplete(boolean finishOnComplete) {
        this.finishOnComplete = finishOnComplete;
    }

    public void finishActivity() {
        // A second call does nothing because the field was already cleared.
        if (this.activity != null) {
            this.activity.finish();
            this.activity = null;
        }
    }

    public void setContext(Context context) {
        this.contextRef = new WeakReference(context);
    }

    /*
     * ### Call ###
     */

    public void checkPermissions(MultiplePermissionsListener listener, Collection<String> permissions) {
        startRequest(listener, permissions);
    }

    public void setActivity(Activity activity) {
        // The activity is stored first, so classification and the later rationale and denial
        // checks use it. A null activity only clears the field. Otherwise, names whose check
        // returned -1 go to showRationale and all others are recorded as granted. Example: pending
        // [A, B], A checks 0 and B checks -1; A is recorded granted and B alone stays pending.
        this.activity = activity;
        PermissionResultCollector collector = null;
        synchronized (this.lock) {
            if (activity != null) {
                collector = classifyPermissions(this.pendingPermissions);
            }
        }
        if (collector != null ) {
            showRationale(collector.getGranted());
            recordGranted(collector.getDenied());
        }
        return;
    }

    /**
     * Clears only the three flags; pending names, report and listener stay as they are.
     */
    public void resetState() {
        this.requestInProgress.set(false);
        this.tokenPending.set(false);
        this.systemRequested.set(false);
    }

    public void notifyGranted(Collection<String> permissions) {
        recordGranted(permissions);
    }

    public void notifyDenied(Collection<String> permissions) {
        recordDenied(permissions);
    }

    /*
     * ### Call ###
     */

    void continueRequest() {
        // Reached through PermissionTokenImpl when the caller accepts the rationale. It requests
        // every still-pending name, not only those that needed a rationale.
        this.tokenPending.set(true);
        requestSystemPermissions(this.pendingPermissions);
        return;
    }

    void cancelRequest() {
        // Records every pending name as denied, which empties the pending set and fires the final
        // callback.
        this.tokenPending.set(false);
        recordDenied(this.pendingPermissions);
        return;
    }

    /*
     * ### Utils ###
     */

    @TargetApi(23)
    private void requestSystemPermissions(Collection<String> permissions) {
        // Expects a non-null activity. Request code 42 is passed through to the activity's result
        // callback. The flag stays set until completeRequest or resetState, so later calls in the
        // same cycle are skipped.
        if (!systemRequested.get()) {
            String[] permissionArray = permissions.toArray(new String[permissions.size()]);
            this.activity.requestPermissions(permissionArray, 42);
        }
        systemRequested.set(true);
        return;
    }

    /**
     * Without an activity every result stays -1, so all names end up in the list returned by
     * getGranted.
     */
    private PermissionResultCollector classifyPermissions(Collection<String> permissions) {
        PermissionResultCollector collector = new PermissionResultCollector(this);
        for (String perm : permissions) {
            int result = -1;
            if (this.activity != null) {
                result = checkPermission(this.activity, perm);
            }
            switch (result) {
                // -1 equals PackageManager.PERMISSION_DENIED, and it is also the value for a
                // failed check or a missing activity. These names are treated as still lacking.
                case -1:
                    collector.addGranted(perm);
                    break;
                default:
                    collector.addDenied(perm);
                    break;
            }
        }
        return collector;
    }

    /**
     * A RuntimeException from the check is swallowed and turned into -1, so the name counts as
     * lacking.
     */
    private int checkPermission(Activity context, String permissionName) {
        int result = -1;
        try {
            result = DynamicPermissionUtil.checkSelfPermission(context, permissionName);
        } catch (RuntimeException e) {
        }
        return result;
    }

    private void launchHelperActivity() {
        Context context = this.contextRef.get();
        if (context != null) {
            Intent intent = new Intent(context, PermissionRequestHelperActivity.class);
            // Starting an activity from an Application context requires FLAG_ACTIVITY_NEW_TASK;
            // CLEAR_TOP drops any activities above an existing helper in that task.
            if (context instanceof Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            if (Logging.isDebugLogging()) {
                Logging.i("DynamicPermission", "DynamicPermissionHelperInstance: android.os.Process.myPid() = " + android.os.Process.myPid());
            }
            context.startActivity(intent);
        }
    }

    private void showRationale(Collection<String> permissions) {
        // Empty input does nothing. Names for which the system would show a rationale are offered
        // to the listener with a one-shot token; if none qualify, all given names go straight to
        // the system dialog. While a token is pending and some names qualify, nothing happens
        // here.
        if (!permissions.isEmpty()) {
            List<PermissionRequest> rationalePermissions = new LinkedList<>();
            for (String perm : permissions) {
                if (this.activity != null && DynamicPermissionUtil.shouldShowRequestPermissionRationale(this.activity, perm)) {
                    rationalePermissions.add(new PermissionRequest(perm));
                }
            }
            if (rationalePermissions.isEmpty()) {
                requestSystemPermissions(permissions);
            } else if (!tokenPending.get()) {
                PermissionToken token = new PermissionTokenImpl(this);
                this.listener.onPermissionRationaleShouldBeShown(rationalePermissions, token);
            }
        }
    }

    private void recordGranted(Collection<String> permissions) {
        for (String perm : permissions) {
            PermissionGrantedResponse response = PermissionGrantedResponse.from(perm);
            this.report.addGrantedPermissionResponse(response);
        }
        // Completion runs even for an empty collection, but then removes nothing.
        completeRequest(permissions);
    }

    private void recordDenied(Collection<String> permissions) {
        for (String perm : permissions) {
            PermissionDeniedResponse response;
            if (this.activity != null) {
                // The boolean passed on is true when the system would not show a rationale, or
                // when no activity is attached.
                boolean denied = !DynamicPermissionUtil.shouldShowRequestPermissionRationale(this.activity, perm);
                response = PermissionDeniedResponse.from(perm, denied);
            } else {
                response = PermissionDeniedResponse.from(perm, true);
            }
            this.report.addDeniedPermissionResponse(response);
        }
        completeRequest(permissions);
    }

    private void completeRequest(Collection<String> permissions) {
        // The emptiness check sits outside the lock, so a request with nothing left pending never
        // calls back twice. Example: pending [CAMERA, MIC]; granting CAMERA leaves [MIC] and no
        // callback, then denying MIC empties the set and delivers one granted and one denied
        // response.
        if (!this.pendingPermissions.isEmpty()) {
            synchronized (lock) {
                this.pendingPermissions.removeAll(permissions);
                if (this.pendingPermissions.isEmpty()) {
                    if (this.finishOnComplete) {
                        // With finishOnComplete set, this expects the helper activity to be
                        // attached.
                        this.activity.finish();
                        this.activity = null;
                    }
                    this.requestInProgress.set(false);
                    this.tokenPending.set(false);
                    this.systemRequested.set(false);
                    // The listener is swapped back before the call, so a new request started
                    // inside onPermissionsChecked keeps its own listener. requestInProgress is
                    // already cleared above, which lets that new request start.
                    final MultiplePermissionsListener outerListener = this.listener;
                    this.listener = defaultListener;
                    outerListener.onPermissionsChecked(this.report);
                }
            }
        }
    }

    private void checkConcurrentRequest() {
        // getAndSet both tests and claims the flag in one step; the request still continues after
        // a report.
        boolean requestInProgress = this.requestInProgress.getAndSet(true);
        if (requestInProgress) {
            if (CrashHelper.isCrashCollectOpen()) {
                CrashHelper.throwCatchException(new IllegalStateException("Only one Permission request at a time is allowed"));
            }
        }
    }

    private void validatePermissions(Collection<String> permissions) {
        // Only reported, not stopped. An empty collection then passes hasAllPermissions and the
        // listener receives an empty report.
        if (permissions.isEmpty()) {
            if (CrashHelper.isCrashCollectOpen()) {
                CrashHelper.throwCatchException(new IllegalStateException("DynamicPermissionHelper has to be called with at least one permission"));
            }
        }
    }

    private void startRequest(MultiplePermissionsListener listener, Collection<String> permissions) {
        checkConcurrentRequest();
        validatePermissions(permissions);
        // With a collected context nothing else happens here.
        Context context = this.contextRef.get();
        if (context != null) {
            this.pendingPermissions.clear();
            // Duplicates are dropped while order is kept, e.g. [CAMERA, CAMERA, SMS] becomes
            // [CAMERA, SMS].
            for (String permission : permissions) {
                if (!this.pendingPermissions.contains(permission)) {
                    this.pendingPermissions.add(permission);
                }
            }
            this.report.clear();
            this.listener = listener;
            // When every name is already held, a fresh report is delivered at once and no helper
            // activity starts. That report is built from the original collection, duplicates
            // included.
            if (hasAllPermissions(permissions, this.contextRef.get())) {
                final MultiplePermissionsReport report = new MultiplePermissionsReport();
                for (String permission : permissions) {
                    PermissionGrantedResponse response = PermissionGrantedResponse.from(permission);
                    report.addGrantedPermissionResponse(response);
                }
                this.requestInProgress.set(false);
                listener.onPermissionsChecked(report);
            } else {
                launchHelperActivity();
            }
        }
    }

    private boolean hasAllPermissions(Collection<String> permissions, Context context) {
        for (String permission : permissions) {
            int result = DynamicPermissionUtil.checkSelfPermission(context, permission);
            // Any other result than granted means a request is needed.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
