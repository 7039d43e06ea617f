/*
 * Callback that SoundAdjustView fires when its "other" entry is tapped, before it opens the detail
 * screen.
 */
package app;

public interface OnDialogDismissListener
{

	void onOtherSettingClick();

}
