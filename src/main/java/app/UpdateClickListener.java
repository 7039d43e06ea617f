/*
 * Handles a click on the page's notice line. It reports the click with "1" and requests an update
 * only while the notice still shows the update text.
 */
package app;

import android.text.TextUtils;
import android.view.View;

import com.iflytek.inputmethod.main.R;

class UpdateClickListener implements View.OnClickListener{
	final EmojiPageView page;
	UpdateClickListener(EmojiPageView emojiPageView) {
		page = emojiPageView;
	}
	@Override
	public void onClick(View v) {
	    if (page.pageCallback != null) {
	        page.pageCallback.onUpdateClicked("1");
	    }
	    
	    final String detailText = page.context.getString(R.string.emoji_update_content);
	    // The same view also shows the part-support text, so the text check keeps a click on that
	    // notice from requesting an update.
	    if (TextUtils.equals(page.partSupportView.getText(), detailText)
	            && page.pageCallback != null) {
	        page.pageCallback.onUpdateRequested();
	    }
	}
}
