/*
 * Once the permission is granted, builds a new StrokeUpdateController from the handler's context,
 * imeShow, assist service and input status. It then calls updateStroke with the stored stroke
 * type.
 */
package app;

import com.iflytek.inputmethod.common.dynamicpermission.permission.OnPermissionGranted;

class StrokePermissionGrantedListener implements OnPermissionGranted
{
	final FunctionKeyHandler handler;
	final int strokeType;
	
	StrokePermissionGrantedListener(FunctionKeyHandler handler, int strokeType) {
		this.handler = handler;
		this.strokeType = strokeType;
	}
	
	@Override
	public void doWork() {
		StrokeUpdateController controller = new StrokeUpdateController(handler.context,
				handler.imeShow, handler.assistService, handler.inputStatus);
		controller.updateStroke(strokeType);
	}
}
