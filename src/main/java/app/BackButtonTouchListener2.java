/*
 * Tints the emoji page's back button while it is touched and reports a back action when the finger
 * lifts. It returns false, so the button still gets its own touch handling after this listener
 * runs.
 */
package app;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.common.view.widget.constants.KeyState;

class BackButtonTouchListener2 implements View.OnTouchListener{
	final EmojiPageView page;
	final EmoticonDataSource layoutArea;
	BackButtonTouchListener2(EmojiPageView emojiPageView, EmoticonDataSource layoutArea) {
		page = emojiPageView;
		this.layoutArea = layoutArea;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The pressed and normal tints apply only when layoutArea exists and hasNextPage() is
		// false. In the other case EmojiPageView loaded an icon for the button instead of tinting
		// it.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			if(this.layoutArea != null && !this.layoutArea.hasNextPage()){
				page.backButton.setColorFilter(this.layoutArea.getStartIndex(KeyState.PRESSED_SET), PorterDuff.Mode.SRC_IN);
			}
		}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
			if(this.layoutArea != null && !this.layoutArea.hasNextPage()){
				page.backButton.setColorFilter(this.layoutArea.getStartIndex(KeyState.NORMAL_SET), PorterDuff.Mode.SRC_IN);
			}
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			// The back action is reported only on ACTION_UP; a cancelled gesture just restores the
			// normal tint.
			if(page.actionListener != null){
				page.actionListener.onBackClick();
			}
			if(this.layoutArea != null && !this.layoutArea.hasNextPage()){
				page.backButton.setColorFilter(this.layoutArea.getStartIndex(KeyState.NORMAL_SET), PorterDuff.Mode.SRC_IN);
			}
		}
		return false;
	}

}
