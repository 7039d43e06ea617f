/*
 * Builds the handwriting demo screen in code. Inside one FrameLayout it stacks a dimmed mask with
 * a white card, a reminder text, two buttons, and a demo layer that holds the handwriting view and
 * a hand image. Remind text, inner bitmap and brush params are read when buildLayout runs, so they
 * must be set before it. dispatchTouch moves the hand to the touch point and feeds the event to
 * the handwriting view. Both buttons call the listener's onReset.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.main.R;

/**
 * 手写指导界面
 * 
 * 
 */
public class HcrGuidePanel extends LinearLayout {
	
	private LinearLayout maskLayout;
	private ImageView whiteImage;
	private HandwriteView handwriteView;
	private LinearLayout buttonLayout;
	private LinearLayout handLayout;
	private LinearLayout remindLayout;
	private Button likeButton;
	private Button knownButton;
	private ImageView handImage;
	private LinearLayout handwriteContainer;
	private FrameLayout demoLayout;
	private FrameLayout contentLayout;
	private TextView remindView;
	/**
	 * The panel size is kept so that dispatchTouch can apply the same eighth offsets used at build
	 * time.
	 */
	private int panelWidth;
	private int panelHeight;
	private int brushWidth;
	private int brushColor;
	private int recognizeMode;
	private Bitmap innerPanel;
	private Context context;
	private String remindText;
	/**
	 * The constructor only adds the empty content frame; everything else waits for buildLayout.
	 */
	public HcrGuidePanel(Context context,PanelListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		// main layout.
		contentLayout = new FrameLayout(this.context);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		addView(contentLayout, contentParams);
	}
	public void setInnerPanel(Bitmap bitmap) {
		innerPanel = bitmap;
	}
	public void setBrushParams(int width, int color, int recognizeMode) {
		this.brushWidth = width;
		this.brushColor = color;
		this.recognizeMode = recognizeMode;
	}
	/**
	 * Each call adds a new set of children to contentLayout.
	 */
	public void buildLayout(int panelWidth, int panelHeight, int buttonHeight) {
		this.panelWidth = panelWidth;
		this.panelHeight = panelHeight;

		// 灰色背景
		maskLayout = new LinearLayout(context);
		LinearLayout.LayoutParams maskLayoutParams = new LinearLayout.LayoutParams(
				panelWidth, buttonHeight);
		// Integer ratios of the panel; for example, with a 720x300 panel the left padding is 30
		// and the top padding is 100.
		maskLayout.setPadding(panelWidth * 1 / 24, panelHeight / 3, 0, 0);
		maskLayout.setLayoutParams(maskLayoutParams);
		// The ARGB colour is black with alpha 0x88, which dims whatever lies underneath.
		maskLayout.setBackgroundColor(0x88000000);
		// 白色背景
		whiteImage = new ImageView(context);
		LinearLayout.LayoutParams whiteLayoutParams = new LinearLayout.LayoutParams(
				panelWidth * 11 / 12, panelHeight * 8 / 5);
		whiteImage.setLayoutParams(whiteLayoutParams);
		whiteImage.setBackgroundColor(Color.WHITE);
		maskLayout.addView(whiteImage);
		contentLayout.addView(maskLayout);
		
		// 提示信息
		remindLayout = new LinearLayout(context);
		LinearLayout.LayoutParams remindLayoutParams = new LinearLayout.LayoutParams(
				panelWidth, buttonHeight);
		remindLayout.setLayoutParams(remindLayoutParams);
		// The multiplication happens before the division; for example, 300 * 32 / 23 = 417, and
		// the buttons below get 300 * 38 / 23 = 495.
		remindLayout.setPadding(0, panelHeight * 32 / 23, 0, 0);
		remindLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		remindView = new TextView(context);
		// The text is read only here, so a later setRemindText does not change the shown text.
		remindView.setText(remindText);
		remindView.setTextColor(context.getResources().getColor(R.color.hcrview_remind_text_color));
		remindView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		remindLayout.addView(remindView);
		contentLayout.addView(remindLayout);
		
		// 按钮
		buttonLayout = new LinearLayout(context);
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
				panelWidth, buttonHeight);
		buttonLayout.setLayoutParams(buttonLayoutParams);
		buttonLayout.setPadding(0, panelHeight * 38 / 23, 0, 0);
		buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		likeButton = new Button(context);
		knownButton = new Button(context);
		likeButton.setText(context.getString(R.string.hcr_guide_demoview_button_like));
		knownButton.setText(context.getString(R.string.hcr_guide_demoview_button_known));
		likeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		knownButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		
		likeButton.setBackgroundResource(R.drawable.hcr_view_like_btn);
		knownButton.setBackgroundResource(R.drawable.hcr_view_know_btn);
		likeButton.setTextColor(context.getResources().getColor(R.color.hcrview_button_like_text_color));
		knownButton.setTextColor(context.getResources().getColor(R.color.hcrview_button_known_text_color));
		LinearLayout.LayoutParams likeButtonParams = new LinearLayout.LayoutParams(
				panelWidth * 280 / 720, ConvertUtils.convertDipOrPx(context, 46));
		likeButtonParams.setMargins(0, 0,
				ConvertUtils.convertDipOrPx(context, 5), 0);
		likeButton.setLayoutParams(likeButtonParams);
		LinearLayout.LayoutParams knownButtonParams = new LinearLayout.LayoutParams(
				panelWidth * 280 / 720, ConvertUtils.convertDipOrPx(context, 46));
		knownButtonParams.setMargins(
				ConvertUtils.convertDipOrPx(context, 5), 0, 0, 0);
		knownButton.setLayoutParams(knownButtonParams);
		likeButton.setGravity(Gravity.CENTER);
		knownButton.setGravity(Gravity.CENTER);
		likeButton.setOnClickListener(new LikeClickListener(this));
		// The like and known buttons both end up calling the same onReset.
		knownButton.setOnClickListener(new KnownClickListener(this));

		buttonLayout.addView(likeButton);
		buttonLayout.addView(knownButton);
		contentLayout.addView(buttonLayout);
		
		// demo layout.
		demoLayout = new FrameLayout(context);
		LinearLayout.LayoutParams demoLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// The demo layer starts a third of the way down, the same as the mask's top padding.
		demoLayout.setPadding(0, panelHeight / 3, 0, 0);
		demoLayout.setLayoutParams(demoLayoutParams);
		
		// handwrite layout.
		handwriteContainer = new LinearLayout(context);
		LinearLayout.LayoutParams writePanelParams = new LinearLayout.LayoutParams(
				panelWidth, panelHeight);
		handwriteContainer.setLayoutParams(writePanelParams);
		// The handwriting view is inset by an eighth and sized to three quarters; a 720x300 panel
		// gives offset 90,37 and size 540x225.
		handwriteContainer.setPadding(panelWidth / 8, panelHeight / 8, 0, 0);
		handwriteView = new HandwriteView(context, panelWidth * 3 / 4, panelHeight * 3 / 4,
                innerPanel, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                panelWidth * 3 / 4, panelHeight * 3 / 4);
        handwriteView.setLayoutParams(params);
		// The brush values stored earlier are pushed to the view now; a later setBrushParams on
		// the panel does not reach it.
		handwriteView.setBrushParams(brushWidth, brushColor, recognizeMode);
		handwriteContainer.addView(handwriteView);
		demoLayout.addView(handwriteContainer);
		
		// hand layout.
		handLayout = new LinearLayout(context);
		LinearLayout.LayoutParams handLayoutParams = new LinearLayout.LayoutParams(
				panelWidth, panelHeight);
		handLayout.setLayoutParams(handLayoutParams);
		// The hand starts at the same eighth inset as the handwriting view, so touch coordinates
		// line up with the strokes.
		handLayout.setPadding(panelWidth / 8, panelHeight / 8, 0, 0);
		handImage = new ImageView(context);
		LinearLayout.LayoutParams handImageLayout = new LinearLayout.LayoutParams(
				panelWidth / 12, panelHeight / 10);
		handImage.setLayoutParams(handImageLayout);
		handImage.setBackgroundResource(R.drawable.ifly_guide_hand);

		handLayout.addView(handImage);
		demoLayout.addView(handLayout);
		contentLayout.addView(demoLayout);
	}
	
	public boolean dispatchTouch(MotionEvent cpEvent) {
		// Before buildLayout the views are null, so touches only return true.
		if (handLayout != null) {
			// The hand is moved by changing the padding; for example, a touch at (100, 50) on a
			// 720x300 panel gives padding 190, 87.
			handLayout.setPadding((int) (cpEvent.getX()) + panelWidth / 8,
					(int) (cpEvent.getY()) + panelHeight / 8, 0, 0);
			handImage.invalidate();
		}
		if (handwriteView != null) {
			handwriteView.addTouchEvent(cpEvent);
		}
		return true;
	}
	public void clearHandwriting() {
		if (handwriteView != null) {
			handwriteView.clearTrace();
		}
	}
	public void recycleHandwriting(){
		if(handwriteView != null){
			handwriteView.recycleBitmap();
		}
	}
	public void setRemindText(String remindText) {
		this.remindText = remindText;
	}
	/**
	 * The listener field is package-visible so the button click classes can reach it.
	 */
	protected PanelListener listener;
}
