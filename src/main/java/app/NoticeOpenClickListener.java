/*
 * Handles a notice's more button: asks the popup to open the notice at the bound position, then
 * dismisses the popup.
 */
package app;

import android.view.View;

class NoticeOpenClickListener implements View.OnClickListener{
	final NoticeListAdapter adapter;
	final int position;
	NoticeOpenClickListener(NoticeListAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		
		adapter.panel.openNotice(position);
		adapter.panel.dismiss();
	}

}
