/*
 * Callback passed to PrivacyAuthManager.checkAndRecordUsage; its limit-reached event does nothing.
 */
package app;

class NoopPermissionCallback implements UsageLimitListener {

    final InputAlertManager owner;

    NoopPermissionCallback(InputAlertManager alertManager) {
        owner = alertManager;
    }

	@Override
	public void onLimitReached() {
	}

}
