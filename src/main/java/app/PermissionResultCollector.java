/*
 * Sorts permission names into two ordered lists for
 * DynamicPermissionRequester.classifyPermissions. The getters return the live lists, not copies.
 */
package app;

import java.util.Collection;
import java.util.LinkedList;

final class PermissionResultCollector {

    final DynamicPermissionRequester holder;
    private final Collection<String> grantedList;
    private final Collection<String> deniedList;

    PermissionResultCollector(DynamicPermissionRequester holder) {
        this.holder = holder;
        // LinkedList keeps insertion order and allows duplicates.
        this.grantedList = new LinkedList();
        this.deniedList = new LinkedList();
    }

    final void addGranted(String permission) {
        this.grantedList.add(permission);
    }

    final void addDenied(String permission) {
        this.deniedList.add(permission);
    }

    final Collection<String> getGranted() {
        return this.grantedList;
    }

    final Collection<String> getDenied() {
        return this.deniedList;
    }

}
