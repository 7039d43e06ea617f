package com.iflytek.common.lib.permission;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.KnownButtonClickListener;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.main.R;

import java.util.TreeMap;

/**
 * 权限提示界面
 *
 */
public class PermissionTipActivity extends FlytekActivity implements BundleServiceListener{
	public static final String TIPS_INTENT_EXTRA = "TIPS_INTENT_EXTRA";
	private TextView mPermissionTip;
	private Button mKnownButton;
	private String mPermissionTipMessage;
    private AssistProcessService mAssistService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.permission_tip_dialog);
		mKnownButton = (Button)findViewById(R.id.konwnButton);
		mPermissionTip = (TextView)findViewById(R.id.permissionTip);
		// Without a tip string in the intent the screen closes at once and the service is never
		// bound.
		if(parseIntent(getIntent())){
			mPermissionTip.setText(mPermissionTipMessage);
			mKnownButton.setOnClickListener(new KnownButtonClickListener(this));
            getBundleContext().bindService(AssistProcessService.class.getName(), this);
		}else{
			finish();
		}
	}

	/**
	 * 解析intent传递过来的数据。
	 */
	private boolean parseIntent(Intent intent) {
		boolean result = false;
		if (intent != null) {
			// The extra is cast to String, so a different serializable type throws instead of
			// returning false.
			if((mPermissionTipMessage = (String)intent.getSerializableExtra(TIPS_INTENT_EXTRA)) != null){
				result = true;
			}
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        getBundleContext().unBindService(this);
	}

    @Override
    public void onServiceConnected(String name, Object obj, int serviceId) {
        // The show event, opcode FT61005, is logged only once the service arrives non-null, and
        // again on each later connect.
        if (obj != null) {
            mAssistService = (AssistProcessService) obj;
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("opcode", "FT61005");
            params.put("d_show", "1");
            LogAgent.collectOpLog(params, "oplog_rt_sec_impt");
        }
    }

    /**
     * Nothing is cleared here; mAssistService keeps the last connected reference.
     */
    @Override
    public void onServiceDisconnected(String name, int serviceId) {
    }
}
