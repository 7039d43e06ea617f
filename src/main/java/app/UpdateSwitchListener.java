/*
 * Reports a checkbox change for an update to the update's listener. Checking passes the version
 * code parsed from the update's version string, and unchecking passes 0. Nothing happens when no
 * listener is set.
 */
package app;

import android.widget.CompoundButton;

import com.iflytek.inputmethod.blc.entity.UpdateInfo;
import com.iflytek.inputmethod.update.version.VersionUpdate;

public class UpdateSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final VersionUpdate update;
	final UpdateInfo updateInfo;
	public UpdateSwitchListener(VersionUpdate update,UpdateInfo updateInfo) {
		this.update = update;
		this.updateInfo = updateInfo;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(update.mUpdateListener!=null){
			if(isChecked){
				int versionCode = VersionUpdate.getVersionCodeFromString(updateInfo.getUpdateVersion());
				update.mUpdateListener.onUpdateNoRef(versionCode);
			}else{
				update.mUpdateListener.onUpdateNoRef(0);
			}
		}
	}
}
