package app;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.smart.api.entity.HcrResult;

class HcrDialogListener implements AuthDeclListener
{
	final InputKeyHandler inputKeyHandler;
	final HcrResult result;
	
	HcrDialogListener(InputKeyHandler inputKeyHandler, HcrResult result) {
		this.inputKeyHandler = inputKeyHandler;
		this.result = result;
	}
	
	@Override
	public void onAccept() {
		Settings.setGxbOemEnableBackgroundOperation(true);
		// The search menu for the recognised word opens only after acceptance. Rejection discards it.
		inputKeyHandler.actionHandler.showSearchMenu(result.getWord());
	}
	
	@Override
	public void onReject() {
	}
}
