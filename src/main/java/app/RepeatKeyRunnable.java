/*
 * Replays the held key's action every 200 ms for as long as TalkbackStateController keeps a
 * pending label. Setting that label to null ends the loop.
 */
package app;

class RepeatKeyRunnable implements Runnable
{
	final TalkbackStateController controller;
	
	RepeatKeyRunnable(TalkbackStateController controller) {
		this.controller = controller;
	}
	
	@Override
	public void run() {
		if (this.controller.pendingLabel != null) {
			this.controller.onKeyAction(this.controller.pendingLabel);
			this.controller.handler.postDelayed(this, 200);
		}
	}
}
