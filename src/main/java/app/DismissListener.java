package app;

/**
 * The sound dialog's other-settings link opens the settings; the dialog closes first.
 */
class DismissListener implements OnDialogDismissListener {
    final FunctionKeyHandler owner;

    DismissListener(FunctionKeyHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onOtherSettingClick() {
        if (owner.settingDialog != null && owner.settingDialog.isShowing()) {
            owner.settingDialog.dismiss();
        }
    }
}
