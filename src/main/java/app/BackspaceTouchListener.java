/*
 * Drives the emoji page's backspace key. Touching down sends one delete key at once and arms
 * auto-repeat through the page's repeatHandler; lifting or cancelling stops it. The notPressing
 * and released flags set here are read by EmojiPageHandler before each repeat.
 */
package app;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.common.view.widget.constants.GridConfiguration;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;

class BackspaceTouchListener implements View.OnTouchListener{
	final EmojiPageView page;
	final EmoticonDataSource layoutArea;
	BackspaceTouchListener(EmojiPageView emojiPageView, EmoticonDataSource layoutArea) {
		page = emojiPageView;
		this.layoutArea = layoutArea;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			// Both flags are cleared before the first message is scheduled, so EmojiPageHandler
			// sees a live press when message 0 arrives.
			page.notPressing = false;
			page.released = false;
			page.backspaceButton.setPressed(true);
			// Delete key event
			CellLabel cell = CellLabel.create(3, -1007);
			page.keySender.sendKey(cell);
			// Message 0 fires after the repeat start timeout. EmojiPageHandler then chains message
			// 1 at the repeat process interval.
			page.repeatHandler.sendEmptyMessageDelayed(0, GridConfiguration.getRepeatStartTimeout());
			if(this.layoutArea != null && !this.layoutArea.hasNextPage()){
				page.backspaceButton.setColorFilter(this.layoutArea.getStartIndex(KeyState.PRESSED_SET), PorterDuff.Mode.SRC_IN);
			}
		}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
			page.released = true;
			page.notPressing = true;
			page.backspaceButton.setPressed(false);
			// Both the pending start message and the repeat message are removed, so no further
			// delete is sent after the finger leaves.
			page.repeatHandler.removeMessages(0);
			page.repeatHandler.removeMessages(1);
			if(this.layoutArea != null && !this.layoutArea.hasNextPage()){
				page.backspaceButton.setColorFilter(this.layoutArea.getStartIndex(KeyState.NORMAL_SET), PorterDuff.Mode.SRC_IN);
			}
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			page.released = true;
			page.notPressing = true;
			page.backspaceButton.setPressed(false);
			page.repeatHandler.removeMessages(0);
			page.repeatHandler.removeMessages(1);
			if(this.layoutArea != null && !this.layoutArea.hasNextPage()){
				page.backspaceButton.setColorFilter(this.layoutArea.getStartIndex(KeyState.NORMAL_SET), PorterDuff.Mode.SRC_IN);
			}
		}
		// Returning true consumes the gesture, which is what lets the later UP and CANCEL events
		// reach this listener.
		return true;
	}

}
