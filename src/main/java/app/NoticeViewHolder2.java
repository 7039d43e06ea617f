/*
 * Caches the views of one notice row so NoticeListAdapter can rebind a recycled row without
 * looking the views up again.
 */
package app;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class NoticeViewHolder2 {
	final NoticePopup owner;
	NoticeViewHolder2(NoticePopup owner){
		this.owner = owner;
	}
	ImageView icon;
	ImageView closeButton;
	TextView title;
	TextView content;
	Button moreButton;

}
