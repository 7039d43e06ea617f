/*
 * Applies the chosen handwriting cloud setting. The picked item's string in values is parsed as an
 * integer and saved, then the decoder is told that the engine mode changed before the dialog
 * closes.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.config.settings.Settings;

class HcrCloudListener implements DialogInterface.OnClickListener
{
	final FunctionKeyHandler handler;
	final String[] values;
	
	HcrCloudListener(FunctionKeyHandler handler, String[] values) {
		this.handler = handler;
		this.values = values;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		int cloud = Integer.parseInt(values[which]);
		Settings.setHcrCloudSetting(cloud);
		handler.smartDecoder.hcrEngineModeChange();
		dialog.dismiss();
	}
}
