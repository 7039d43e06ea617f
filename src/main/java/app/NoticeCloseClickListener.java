/*
 * Handles a notice's close button: logs the close, removes that notice from the popup's shared
 * list, refreshes the list, and dismisses the popup once no notices remain.
 */
package app;

import android.view.View;

class NoticeCloseClickListener implements View.OnClickListener{
	final NoticeListAdapter adapter;
	final int position;
	NoticeCloseClickListener(NoticeListAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		adapter.panel.logClose(adapter.panel.notices.get(position));
		adapter.panel.notices.remove(position);

		adapter.panel.adapter.notifyDataSetChanged();
		
		if (adapter.panel.notices.size() == 0||adapter.panel.notices==null) {
			adapter.panel.dismiss();
		}
		
	}
	
}
