/*
 * Forwards a finished operation's result, cast to Integer, to the phrase's mOperatorListener with
 * a null second argument; nothing is sent when that listener is null, and remote failures are
 * dropped.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.service.data.impl.RemoteUserPhrase;

public class UserPhraseOperatorCallback implements ResultCallback8 {

	final RemoteUserPhrase phrase;

	public UserPhraseOperatorCallback(RemoteUserPhrase phrase) {
		this.phrase = phrase;
	}

	@Override
	public void onFinish(Object data) {
		notifyResult((Integer) data);
	}

	public void notifyResult(Integer data) {
		if (phrase.mOperatorListener != null) {
			try {
				phrase.mOperatorListener.onFinish(data, null);
			} catch (RemoteException e) {
			}
		}
	}

}
