/*
 * On release, posts a null update info through the manager, which clears its stored info on the
 * async thread.
 */
package app;

class AppUpDismissListener implements FloatReleaseListener {
    final AppUpdManager manager;

    AppUpDismissListener(AppUpdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRelease() {
        manager.sendAppUpInfo(null);
    }
}
