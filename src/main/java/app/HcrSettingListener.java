/*
 * Saves the chosen handwriting keyboard setting from a list dialog. In fullscreen mode it goes to
 * the floating-keyboard setting; otherwise it goes to the keyboard setting.
 */
package app;

import android.app.Dialog;
import android.content.DialogInterface;

import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.main.R;

class HcrSettingListener implements DialogInterface.OnClickListener
{
	final FunctionKeyHandler handler;
	final String[] values;
	
	HcrSettingListener(FunctionKeyHandler handler, String[] values) {
		this.handler = handler;
		this.values = values;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		int cloud = Integer.parseInt(values[which]);
		dialog.dismiss();
		if (CandidatePosition.isFullscreenMode()) {
			Settings.setHcrFloatKeyboardSetting(cloud);
		}
		else {
			Settings.setHcrKeyboardSetting(cloud);
			// Only outside fullscreen, and only the first time the stored setting is 3, is the
			// notice dialog shown. The run flag is set before the dialog is built, so later
			// choices of 3 skip it.
			if(!RunConfig.isHandWriteSettingDialogRef() && Settings.getHcrKeyboardSetting() == 3) {
				RunConfig.setHandWriteSettingDialogRef(true);
				Dialog msgDialog = DialogUtils.createAlertDialog(handler.context, 
						handler.context.getString(R.string.setting_ref_title),
						handler.context.getString(R.string.handwrite_area_setting_title_toast),
						null, handler.context.getString(R.string.button_text_iknown));
				handler.imeShow.showDialog(msgDialog, false);
			}
		}
	}
}
