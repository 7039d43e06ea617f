/*
 * Dismisses the handler's setting dialog when its other-setting entry is clicked.
 */
package app;

class SettingDialogDismissListener implements OnDialogDismissListener
{
	final FunctionKeyHandler handler;
	
	SettingDialogDismissListener(FunctionKeyHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onOtherSettingClick() {
		this.handler.settingDialog.dismiss();
	}
}
