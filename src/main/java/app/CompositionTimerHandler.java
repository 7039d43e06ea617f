/*
 * Commits the composition buffer's pending candidate when its delayed message 0 arrives, which
 * ends a multi-tap cycle.
 */
package app;

import android.os.Handler;
import android.os.Message;

class CompositionTimerHandler extends Handler
{
	final CompositionBuffer buffer;
	
	CompositionTimerHandler(CompositionBuffer buffer) {
		this.buffer = buffer;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.buffer.commitComposing();
			break;
		}
	}
}
