/*
 * Holds a notification action's icon, title, pending intent, extras and text-item inputs, and
 * exposes them through the overridden getters. CREATOR is a single shared ActionCreator.
 */
package app;

import android.app.PendingIntent;
import android.os.Bundle;

public class NotificationAction extends NotificationActionBase {

	public static final CarouselObserver CREATOR = new ActionCreator();

	@Override
	public int getIcon(){
		return icon;
	}

	@Override
	public CharSequence getTitle(){
		return title;
	}

	@Override
	public PendingIntent getActionIntent(){
		return actionIntent;
	}

	@Override
	public Bundle getExtras(){
		return extras;
	}



	public int icon;
	public CharSequence title;
	public PendingIntent actionIntent;
	private Bundle extras;


	private TextItemInfo[] remoteInputs;

	@Override
	public RemoteInput2[] getRemoteInputs() {
		// The TextItemInfo array is returned as a RemoteInput2 array through Java array
		// covariance.
		return getRemoteInputArray();
	}

	public TextItemInfo[] getRemoteInputArray(){
		return remoteInputs;
	}
}
