/*
 * Click handler for one row of the share list. The row position and app info are fixed when the
 * listener is built, and a click passes them to the adapter's listener.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.share.AppInfo;
import com.iflytek.inputmethod.share.FriendShareAdapter;

public class FriendShareItemClickListener implements View.OnClickListener
{
	final FriendShareAdapter adapter;
	final int position;
	final AppInfo appInfo;

	public FriendShareItemClickListener(FriendShareAdapter adapter,int position,AppInfo appInfo)
	{
		this.adapter=adapter;
		this.position=position;
		this.appInfo=appInfo;
	}

	@Override
	public void onClick(View view) {
		// The adapter listener is read at click time and may be unset, in which case the click
		// does nothing.
		if (adapter.mListener!=null){
				adapter.mListener.onItemClick(position,appInfo);
		}

	}

}
