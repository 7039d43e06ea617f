/*
 * Turns a finish callback into a remote emoticon listener call: onFinish casts the payload to
 * Integer and forwards only that value to onOperaterResult, leaving result, user and emoticon
 * unused.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.input.emoticon.IRemoteEmoticonListener;
import com.iflytek.inputmethod.service.data.impl.RemoteEmoticon;

public class EmoticonResultCallback implements OnFinishListener {

	final RemoteEmoticon emoticon;
	final IRemoteEmoticonListener listener;
	
	public EmoticonResultCallback( RemoteEmoticon emoticon, IRemoteEmoticonListener listener ) {
		this.emoticon = emoticon;
		this.listener = listener;
	}

	@Override
	public void onFinish( boolean result, Object data, Object user ) {
		// The cast runs before the null-listener check, so a non-Integer payload throws even when
		// no listener is set.
		notifyResult(result, (Integer)data, user);
	}

	public void notifyResult( boolean result, Integer data, Object user ) {
		if ( listener != null ) {
			try {
				// Remote failures are swallowed, so notifyResult never throws RemoteException.
				listener.onOperaterResult( data );
			} catch (RemoteException e) {
			}
		}
	}

}
