/*
 * Shows a list of notices in a popup window over the input method's main view. bind must be called
 * before show, because it supplies the host whose main view anchors the popup and whose panel size
 * sizes it, along with the shared notice list, the command handler and the assist service. show
 * builds the window and list on first use. It places them at the anchor's bottom-left window
 * location, but only while the anchor is shown and its window token is alive. dismiss discards the
 * window and the handler, so a later show builds the window again from scratch.
 */
package app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.logutil.NoticeLogUtils;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.main.R;

import java.util.List;
import java.util.Map;

public class NoticePopup {
	Context context;
	private PopupWindow popupWindow;
	
	private View anchorView;
	private View contentView;
	private MainViewHost host;
	// 消息数组
	List<NoticeItem> notices;
	
	// UI窗口上的监听
	private FunctionKeyHandler listener;

	private AssistProcessService assistService;
	private ListView listView;
	/**
	 * Package-visible so row listeners can refresh the list after removing a notice.
	 */
	NoticeListAdapter adapter;

	public NoticePopup(Context context) {
		this.context = context;
	}
		
	@SuppressWarnings("deprecation")
	public void show() {
		// Nothing is shown before bind sets a host, because initContent needs the host and the
		// anchor is still unset.
		if (ensurePopup() && anchorView != null) {
			// A popup needs a live token from the anchor's window, so showing is skipped while the
			// anchor is hidden or its window is gone.
			if (anchorView.isShown()
					&& anchorView.getWindowToken() != null
					&& anchorView.getWindowToken().isBinderAlive()) {
				int[] offset = new int[2];
				WindowUtils.getWindowLocation(anchorView, offset, Gravity.LEFT
						| Gravity.BOTTOM, 0, 0);
				popupWindow.showAtLocation(anchorView, Gravity.LEFT
						| Gravity.BOTTOM, offset[0], offset[1]);
			}
		}
	}
	
	public void bind(MainViewHost host,List<NoticeItem> notices,FunctionKeyHandler listener, AssistProcessService assistService) {
		this.host = host;
		this.listener = listener;
		this.assistService = assistService;
		this.notices = notices;
		if (this.host != null) {
			anchorView = host.getMainView();
		}
	}

	@SuppressWarnings("deprecation")
	private boolean ensurePopup() {
		// Builds the window once and reuses it until dismiss clears it; if the content cannot be
		// inflated, it returns false and no window is created.
		if (popupWindow == null) {
			if (!initContent()) {
				return false;
			}
			popupWindow = new FixedPopupWindow(context);

			popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setClippingEnabled(false);
			popupWindow.setBackgroundDrawable(new ColorDrawable(context
					.getResources()
					.getColor(R.color.half_transparent_black)));
			
			// Sized to the host's panel so the translucent background covers the whole panel, with
			// the list centered vertically inside it.
			popupWindow.setWidth(host.getPanelWidth());
			popupWindow.setHeight(host.getPanelHeight());
			RelativeLayout relativeLayout = new RelativeLayout(
					context);
			int heihgt = RelativeLayout.LayoutParams.FILL_PARENT;
			int width = RelativeLayout.LayoutParams.FILL_PARENT;
			relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					width, heihgt));
			relativeLayout.setGravity(Gravity.CENTER_VERTICAL);
			// 设置子View
			relativeLayout.addView(contentView);
			popupWindow.setContentView(relativeLayout);
		}
		return true;
	}
	
	private boolean initContent() {
		// Requires a bound host; without one, no content view, list or adapter is created.
		if (host != null) {
			contentView = LayoutInflater.from(context).inflate(
					R.layout.layout_pop_notice_listview, null);
			if (contentView != null) {
				listView = (ListView) contentView.findViewById(R.id.popNoticeListView);
				
				adapter = new NoticeListAdapter(this);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new NoticePopupItemClickListener(this));
				return true;
			}
		}
		return false;
	}
	
	public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Cleared even when the window is not showing, so the next show builds a fresh window and
        // list.
        popupWindow = null;
        listener = null;
    }
	
	void logClose(NoticeItem item) {
        // Logging needs both an item and a bound assist service; the close log is keyed by the
        // item's message id.
        if (item == null || assistService == null) {
            return;
        }
        Map<String, String> logInfo = NoticeLogUtils.getNoticeCloseLog(item.getMsgId());
        LogAgent.collectOpLog(logInfo,"oplog_settle");
    }


    /**
     * Sends the notice at the position through the bound handler; the click listeners call this
     * before dismiss, because dismiss clears the handler.
     */
    void openNotice(int position) {
  	  if(notices!=null)
    		  listener.dispatchCommand(-9997, 0, notices.get(position));
    }
}
