package app;

import android.view.View;
import android.widget.AdapterView;

class NoticePopupItemClickListener implements AdapterView.OnItemClickListener{
	final NoticePopup panel;
	NoticePopupItemClickListener(NoticePopup panel){
		this.panel = panel;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		panel.openNotice(arg2);
		panel.dismiss();
	}

}
