/*
 * Opens the tapped notice row through its popup and then dismisses the popup, in that order
 * because dismiss clears the handler.
 */
package app;

import android.view.View;
import android.widget.AdapterView;

class NoticePopupItemClickListener implements AdapterView.OnItemClickListener{
	final NoticePopup panel;
	NoticePopupItemClickListener(NoticePopup panel){
		this.panel = panel;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		panel.openNotice(position);
		panel.dismiss();
	}

}
