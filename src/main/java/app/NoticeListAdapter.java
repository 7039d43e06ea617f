/*
 * Renders NoticePopup's shared notices list as rows, reading the list live so that removals made
 * elsewhere appear after notifyDataSetChanged. Each row shows the title, the prompt and an image
 * loaded from the notice's picture URL. Its buttons get new listeners bound to the row's position,
 * which open or close that notice through the popup.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.main.R;

class NoticeListAdapter extends BaseAdapter {
	final NoticePopup panel;
	NoticeListAdapter(NoticePopup panel){
		this.panel = panel;
	}

	public int getCount() {
		return panel.notices.size();
	}
	
	/**
	 * No item objects or ids are exposed; callers work with positions and the popup's list
	 * instead.
	 */
	public Object getItem(int position) {
		return null;
	}
	
	public long getItemId(int position) {
		return 0;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		NoticeViewHolder2 holder;
		// The holder is stored as the view tag, so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			holder = new NoticeViewHolder2(panel);
			convertView = LayoutInflater.from(panel.context).inflate(
					R.layout.layout_pop_notice_listview_item, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.tv_notice_image);
			holder.closeButton = (ImageView)convertView.findViewById(R.id.btn_notice_close);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_notice_title);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_notice_content);
			holder.moreButton = (Button)convertView.findViewById(R.id.tv_notice_more);
			convertView.setTag(holder);
		} else {
			holder = (NoticeViewHolder2) convertView.getTag();
		}
		holder.title.setText(panel.notices.get(position).getTitle());
		holder.content.setText(panel.notices.get(position).getPrompt());
		ImageLoader.getWrapper().load(panel.context, panel.notices.get(position).getPicUrl(), holder.icon);
		// Listeners are replaced on every bind because recycled rows move to new positions, and
		// old listeners would act on the wrong notice.
		holder.moreButton.setOnClickListener(new NoticeOpenClickListener(this,position));
		holder.closeButton.setOnClickListener(new NoticeCloseClickListener(this,position));
		
		return convertView;
	
	}

}
