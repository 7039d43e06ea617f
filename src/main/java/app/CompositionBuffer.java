/*
 * Cycles through a multi-tap key's candidate characters. Repeated calls with the same array
 * advance the shown candidate as precommitted text, and a 700 ms message to
 * CompositionTimerHandler commits it when no further tap comes. A new array first commits the
 * pending text, and an array with a single candidate is committed at once.
 */
package app;

import android.os.Handler;

import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

public class CompositionBuffer
{
	private String composing;
	private int index;
	private String[] candidates;
	private ImeConfig inputConnection;
	private SmartDecode smartDecode;
	private Handler handler = new CompositionTimerHandler(this);
	
	public void setInputConnection(ImeConfig inputConnection) {
		this.inputConnection = inputConnection;
	}
	
	public void setSmartDecode(SmartDecode smartDecode) {
		this.smartDecode = smartDecode;
	}
	
	public void showCandidates(String[] candidates) {
		this.handler.removeMessages(0);
		// This is an identity comparison, so only the very same array instance counts as a repeat
		// tap. An equal but newly built array starts again at index 0.
		if (this.candidates != candidates) {
			this.commitComposing();
			this.candidates = candidates;
			this.index = 0;
		} else {
			// Wraps around: with 3 candidates, successive taps give index 1, 2, 0, 1.
			this.index = ++this.index % this.candidates.length;
		}
		if (this.candidates.length == 1) {
			this.inputConnection.commitText(0, this.candidates[0], 0);
		}
		else {
			this.composing = this.candidates[this.index];
			this.inputConnection.precommitText(0, this.composing);
			this.handler.sendEmptyMessageDelayed(0, 700);
		}
	}
	
	public int getIndex() {
		return this.index;
	}
	
	public void clear() {
		this.composing = null;
		// -1 marks that no candidate is shown, and getIndex returns it until the next
		// showCandidates call.
		this.index = -1;
		this.candidates = null;
		this.handler.removeMessages(0);
	}
	
	public void commitComposing() {
		if (this.composing != null) {
			this.inputConnection.commit(true);
			this.smartDecode.reset();
		}
		this.clear();
	}
}
