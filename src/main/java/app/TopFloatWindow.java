/*
 * A LinearLayout view for the top floating ad. It inflates its layout, fills in the title, detail
 * and icon, and turns taps into FloatWindowActionListener calls. The menu button toggles the
 * settings panel and reports the new state, and the close and confirm buttons report directly. A
 * tap on the content area goes through TopFloatWindowClickListener, while a touch listener on the
 * same area records the raw press and release positions for callers to read. When location logging
 * is on, each draw reports the positions of the labelled child views.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;
import com.iflytek.inputmethod.search.R;

/**
 * 广告悬浮窗视图, 布局文件 top_float_window.xml
 */

public class TopFloatWindow extends LinearLayout implements View.OnClickListener, View.OnTouchListener{

	/**
	 * Package-visible so TopFloatWindowClickListener can reach it; clearListener sets it to null,
	 * and every callback checks for null first.
	 */
	FloatWindowActionListener listener;
	private Context context;
	private View rootView;
	
	private View settingLayout;
	
	private LinearLayout contentLayout;
	private ImageView leftIcon;
	private TextView titleView;
	private TextView detailView;
	
	/**
	 * The last press and release positions in screen pixels, 0 until the first touch; each new
	 * event overwrites them.
	 */
	private int downX;
	private int downY;
	public int getDownXPos()
	{
		return downX;
	}
	
	public int getDownYPos()
	{
		return downY;
	}
	

	private int upX;
	private int upY;
	
	public int getUpXPos()
	{
		return upX;
	}
	
	public int getUpYPos()
	{
		return upY;
	}
	

	public TopFloatWindow(Context context, FloatWindowActionListener l) {
		super(context);
		this.context = context;
		listener = l;
		initViews();
		// LinearLayout skips onDraw by default, so drawing is switched on only when location
		// logging needs onDraw to run.
		if(LocationLogUtils.isOpen()){
			setWillNotDraw(false);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(LocationLogUtils.isOpen()){
			LocationLogUtils.startCollect(this);
			LocationLogUtils.collectNormalView("search_top_window_title",titleView.getText().toString(), this.findViewById(R.id.top_float_window_title),this);
			LocationLogUtils.collectNormalView("search_top_window_detail",detailView.getText().toString(), this.findViewById(R.id.top_float_window_detail),this);
			LocationLogUtils.collectNormalView("search_top_window_menu","", this.findViewById(R.id.top_float_window_menu),this);
			LocationLogUtils.collectNormalView("search_top_window_close","", this.findViewById(R.id.top_float_window_close),this);
			LocationLogUtils.collectNormalView("search_top_window_confirm_setting","", this.findViewById(R.id.top_float_window_confirm_setting),this);
			LocationLogUtils.stopCollect();
		}
	}

	public void setTitle(String title) {
		// Null or empty text keeps the current label instead of blanking it.
		if (!StringUtils.isEmpty(title)) {
			titleView.setText(title);
		}
	}
	
	public void setContent(String text)
	{
		if(!StringUtils.isEmpty(text)) {
			detailView.setText(text);
		}
	}
	
	public void setIcon(Bitmap b)
	{
		// Null or recycled bitmaps are ignored, because drawing a recycled bitmap throws.
		if (b != null && !b.isRecycled()) {
			leftIcon.setImageBitmap(b);
		}
	}
	
	private void initViews() {
		// With this view as the root, the layout's children are attached directly to it, so later
		// lookups work on this view.
		rootView = LayoutInflater.from(context).inflate(R.layout.top_float_window, this);

		
		contentLayout = (LinearLayout) rootView.findViewById(R.id.top_float_window_content);
		leftIcon = (ImageView) rootView.findViewById(R.id.top_float_window_left_icon);
		titleView = (TextView) rootView.findViewById(R.id.top_float_window_title);
		detailView = (TextView) rootView.findViewById(R.id.top_float_window_detail);
		rootView.findViewById(R.id.top_float_window_menu).setOnClickListener(this);
		rootView.findViewById(R.id.top_float_window_close).setOnClickListener(this);
		rootView.findViewById(R.id.top_float_window_confirm_setting).setOnClickListener(this);
		//设置布局菜单		
		settingLayout = rootView.findViewById(R.id.top_float_window_setting_layout);
		// The touch listener returns false, so the same press still reaches the content click
		// listener.
		contentLayout.setOnTouchListener(this);
		contentLayout.setOnClickListener(new TopFloatWindowClickListener(this));
	}
	
	
	public void clearListener()
	{
		this.listener = null;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.top_float_window_menu == id) {
			// The listener gets the state after the toggle: false when the panel was just hidden
			// and true when it was just shown.
			if (settingLayout.getVisibility() == View.VISIBLE) {
				settingLayout.setVisibility(View.GONE);
				if (listener != null) {
					listener.onMenuToggle(false);
				}
			}else {
				settingLayout.setVisibility(View.VISIBLE);
				if (listener != null) {
					listener.onMenuToggle(true);
				}
			}
		}else if (R.id.top_float_window_close == id) {
			if (listener != null) {
				listener.onClose();
			}
		}else if (R.id.top_float_window_confirm_setting == id) {
			if (listener != null) {
				listener.onConfirmSetting();
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
	             //获取相对屏幕的坐标，即以屏幕左上角为原点
	            downX = (int)event.getRawX();
	            downY = (int)event.getRawY();
	            break;

		// ACTION_UP has no break and falls into default, which only breaks.
		case MotionEvent.ACTION_UP:
	            //获取相对屏幕的坐标，即以屏幕左上角为原点
				upX = (int)event.getRawX();
				upY = (int)event.getRawY();
	            
		default:
	             
	            break;
	   }
		return false;
	}

}
