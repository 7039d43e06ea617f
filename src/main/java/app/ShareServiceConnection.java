/*
 * Keeps the share helper's encode service in step with the binding: on connect it wraps the binder
 * as the service interface and marks it bound, and on disconnect it clears both.
 */
package app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.codescan.encoding.IEncodeService;
import com.iflytek.inputmethod.share.ShareHelper;

public class ShareServiceConnection implements ServiceConnection
{
	final ShareHelper helper;

	public ShareServiceConnection(ShareHelper helper)
	{
		this.helper=helper;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Logging.d(ShareHelper.TAG, "onServiceDisconnected!");
		// This runs when the service process goes away; the fields stay cleared until the next
		// connect.
		helper.mIEncodeService = null;
		helper.mBound = false;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Logging.d(ShareHelper.TAG, "onServiceConnected!");
		// asInterface gives the local object within the same process or a proxy across processes.
		helper.mIEncodeService = IEncodeService.Stub.asInterface(service);
		helper.mBound = true;
	}
}
