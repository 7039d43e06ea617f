/*
 * After the authorization prompt is accepted, turns on background operation and makes sure the
 * expression panel exists. It then selects the emotion page if a panel switcher is present and
 * sets panel state 6.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.Settings;

class ExpressionPanelAcceptListener implements AuthDeclListener
{
	final FunctionKeyHandler handler;
	
	ExpressionPanelAcceptListener(FunctionKeyHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onAccept() {
		Settings.setGxbOemEnableBackgroundOperation(true);
		this.handler.ensureExpressionPanel();
		if (this.handler.panelSwitcher != null)
			this.handler.panelSwitcher.setPanelType(ExpressionSource.symbolpanel_emtion);
		this.handler.setPanelState(6);
	}
	
	@Override
	public void onReject() {
	}
}
