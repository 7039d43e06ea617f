/*
 * Collects the per-permission results of one multi-permission request into two lists, granted and
 * denied. The add methods fill the lists, and the getters and the two summary checks read them.
 * clear empties both lists so the report can be filled again.
 */
package com.iflytek.inputmethod.common.dynamicpermission.listener.entity;

import java.util.LinkedList;
import java.util.List;

/**
 * The outcome of asking for several permissions: which were granted and which denied.
 */
public final class MultiplePermissionsReport {
    private final List<PermissionGrantedResponse> grantedPermissionResponses = new LinkedList<PermissionGrantedResponse>();
    private final List<PermissionDeniedResponse> deniedPermissionResponses = new LinkedList<PermissionDeniedResponse>();

    /**
     * Returns the live list, so changes made by the caller change the report.
     */
    public List<PermissionGrantedResponse> getGrantedPermissionResponses() {
        return grantedPermissionResponses;
    }

    public List<PermissionDeniedResponse> getDeniedPermissionResponses() {
        return deniedPermissionResponses;
    }

    /**
     * True whenever the denied list is empty, so an empty report also counts as all granted.
     */
    public boolean areAllPermissionsGranted() {
        return deniedPermissionResponses.isEmpty();
    }

    /**
     * Scans the denied responses and stops at the first one flagged permanent; false when none
     * were denied.
     */
    public boolean isAnyPermissionPermanentlyDenied() {
        for (PermissionDeniedResponse response : deniedPermissionResponses) {
            if (response.isPermanentlyDenied()) {
                return true;
            }
        }
        return false;
    }

    public boolean addGrantedPermissionResponse(PermissionGrantedResponse response) {
        return grantedPermissionResponses.add(response);
    }

    public boolean addDeniedPermissionResponse(PermissionDeniedResponse response) {
        return deniedPermissionResponses.add(response);
    }

    public void clear() {
        grantedPermissionResponses.clear();
        deniedPermissionResponses.clear();
    }
}
