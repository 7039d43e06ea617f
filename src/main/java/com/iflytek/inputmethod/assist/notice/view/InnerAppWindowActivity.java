/*
 * Shows a dialog-sized screen for a NoticeItem passed in the intent, with a title, a detail text
 * and an optional picture. It switches between a normal mode (check or ignore) and a setting mode
 * (stop pushing or cancel) through toggleMode. Click listeners built in initViews call back into
 * the public methods. Each of those methods logs an operation and finishes the activity, and
 * onStop also finishes it, so the screen never outlives being hidden.
 */
package com.iflytek.inputmethod.assist.notice.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.InnerAppWindowActionListener;
import app.InnerAppWindowClickListener;
import app.InnerAppWindowToggleListener;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.assist.R;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.logutil.NoticeLogUtils;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

import java.util.HashMap;

public class InnerAppWindowActivity extends FlytekActivity
{
    private TextView titleView;
    private View contentLayout;
    private TextView tipsView;
    private Button okButton;
    private Button cancelButton;
    private Context appContext;
    /**
     * Optional intent to launch from onSettingClick. It is null when the launching intent did not
     * carry "bundle_intent".
     */
    private Intent bundleIntent;
    /**
     * True while setting mode is shown. toggleMode reads it to decide which mode to switch to.
     */
    private boolean settingMode;
    /**
     * initViews and showNormalMode dereference this without a check, so the launching intent must
     * carry "notice_item".
     */
    private NoticeItem noticeItem;

    public InnerAppWindowActivity()
    {
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.inner_app_window);
        noticeItem = (NoticeItem)getIntent().getParcelableExtra("notice_item");
        bundleIntent = (Intent)getIntent().getParcelableExtra("bundle_intent");
        // FT69001 is logged on every creation, marking that the dialog was displayed.
        logOperation("FT69001");
        initViews();
    }

    private void initViews()
    {
        // Dialog width is screen width less the DIP_32 dimension.
        int width = DisplayUtils.getScreenWidth(appContext) - getResources().getDimensionPixelOffset(R.dimen.DIP_32);
        // Height wraps its content while the width is fixed to the computed value.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = width;
        getWindow().setAttributes(lp);
        findViewById(R.id.inner_app_window_setting).setOnClickListener(new InnerAppWindowClickListener(this));
        titleView = (TextView)findViewById(R.id.inner_app_window_title);
        titleView.setText(noticeItem.getTitle());
        TextView detailView = (TextView)findViewById(R.id.inner_app_window_detail);
        String content = noticeItem.getContent();
        // The detail shows content, or the prompt when content is null. If both are null, the text
        // defined in the layout stays.
        if(content == null)
            content = noticeItem.getPrompt();
        if(content != null)
            detailView.setText(content);
        
        ImageView imageView = (ImageView)findViewById(R.id.inner_app_window_img);
        // The image view's visibility changes only when a picture URL exists. Otherwise it is left
        // as the layout defines it.
        if(noticeItem.getPicUrl() != null)
        {
            imageView.setVisibility(View.VISIBLE);
            // The image is DIP_30 narrower than the dialog and keeps a 350:105 ratio. For example,
            // a width of 1000 px gives a height of 300 px.
            int window_width = width - getResources().getDimensionPixelOffset(R.dimen.DIP_30);
            int window_height = (int)((float)window_width * (105F / 350F));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(window_width, window_height);
            params.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.DIP_6));
            imageView.setLayoutParams(params);
            ImageLoader.getWrapper().load(appContext, noticeItem.getPicUrl(), R.drawable.inner_app_window_placehodler, imageView);
        }
        okButton = (Button)findViewById(R.id.inner_app_window_ok);
        okButton.setOnClickListener(new InnerAppWindowToggleListener(this));
        cancelButton = (Button)findViewById(R.id.inner_app_window_cancel);
        cancelButton.setOnClickListener(new InnerAppWindowActionListener(this));
        contentLayout = findViewById(R.id.inner_app_window_content_layout);
        tipsView = (TextView)findViewById(R.id.inner_app_window_tips);
        showNormalMode();
    }

    private void showNormalMode()
    {
        settingMode = false;
        titleView.setText(noticeItem.getTitle());
        contentLayout.setVisibility(View.VISIBLE);
        tipsView.setVisibility(View.GONE);
        okButton.setText(R.string.button_text_check);
        cancelButton.setText(R.string.btn_txt_ignore);
    }

    /**
     * Sizes the tips view to the content layout's current width and height, so swapping the views
     * keeps the dialog's size. This relies on the content layout having already been laid out;
     * before that its size reads as zero.
     */
    private void showSettingMode()
    {
        settingMode = true;
        int width = contentLayout.getWidth();
        int height = contentLayout.getHeight();
        tipsView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(width, height));
        contentLayout.setVisibility(View.GONE);
        tipsView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.inner_app_window_setting);
        okButton.setText(R.string.btn_txt_not_push_anymore);
        cancelButton.setText(R.string.button_text_cancel);
    }

    public static boolean isSettingMode(InnerAppWindowActivity activity)
    {
        return activity.settingMode;
    }

    /**
     * FT69002 is logged on every toggle in either direction.
     */
    public void toggleMode()
    {
        if(settingMode)
            showNormalMode();
        else
            showSettingMode();
        logOperation("FT69002");
    }

    /**
     * The bundle intent is launched before finishing. A failed launch still ends in finish.
     */
    public void onSettingClick()
    {
        launchBundleIntent();
        finish();
    }

    /**
     * Unlike the other actions, this logs a notice-close record keyed by the item's message id to
     * "oplog_settle" instead of an opcode map.
     */
    public void onCloseClick()
    {
        LogAgent.collectOpLog(NoticeLogUtils.getNoticeCloseLog(noticeItem.getMsgId()), "oplog_settle");
        finish();
    }

    public void onIgnoreClick()
    {
        logOperation("FT69004");
        finish();
    }

    /**
     * Stores the disable choice in AssistSettings before logging FT69003 and closing.
     */
    public void onNeverShowClick()
    {
        AssistSettings.setInnerAppDialogDisabled();
        logOperation("FT69003");
        finish();
    }

    /**
     * The listed action ids are sent as broadcasts. Any other id, including the default 0 when
     * "action_id" is absent, is started as an activity. Exceptions are swallowed and logged only
     * when debug logging is on.
     */
    private void launchBundleIntent()
    {
        if(bundleIntent != null)
            try
            {
                int actionId = bundleIntent.getIntExtra("action_id", 0);
                if(actionId == 3001 || actionId == 3004 || actionId == 3005 || actionId == 3036)
                    appContext.sendBroadcast(bundleIntent);
                else
                    appContext.startActivity(bundleIntent);
            }
            catch(Exception e)
            {
                if(Logging.isDebugLogging())
                    Logging.d("InnerAppWindowActivity", e.getMessage());
            }
    }

    /**
     * Every opcode record carries d_scene "2" next to the opcode.
     */
    private void logOperation(String opcode)
    {
        HashMap<String,String> logMap = new HashMap<String,String>();
        logMap.put("opcode", opcode);
        logMap.put("d_scene", "2");
        LogAgent.collectOpLog(logMap);
    }

    /**
     * Finishing on stop means that leaving the dialog by any other route dismisses it without an
     * action log.
     */
    protected void onStop()
    {
        super.onStop();
        finish();
    }

    protected void onDestroy()
    {
        super.onDestroy();
    }
}
