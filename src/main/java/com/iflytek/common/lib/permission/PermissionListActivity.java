package com.iflytek.common.lib.permission;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.iflytek.common.lib.permission.data.Permission;
import com.iflytek.common.lib.permission.impl.PermissionUtil;
import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.common.view.preference.XListAdapter;
import com.iflytek.inputmethod.common.view.preference.XPreference;
import com.iflytek.inputmethod.common.view.preference.XPreferenceScreen;
import com.iflytek.inputmethod.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限列表界面
 *
 */
public class PermissionListActivity extends FlytekActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private static final String TAG=PermissionListActivity.class.getSimpleName();
	private ListView mListView;
	private XListAdapter adapter;
	private RelativeLayout mBackRe;
	private IPermissionControl mPermissionControl;
	private List<Permission> mPermissions;
    private List<List<Permission>> mClassifyPermissions;

	private long mLastClickTime=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// Must come before setContentView, or Android throws; here it runs even before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.permission_list);
		mListView = (ListView) findViewById(R.id.permission_software_list);
		mBackRe = (RelativeLayout) findViewById(R.id.setting_more_them_back_re);
		mListView.setOnItemClickListener(this);
		mBackRe.setOnClickListener(this);
        List<XPreference> mData = new ArrayList<XPreference>();
        // May be null; the list then stays empty, but an empty adapter is still set.
        mPermissionControl = PermissionFactory.getInstance();
        if (mPermissionControl != null) {
            // Only the "record" group is listed here.
            mPermissions = mPermissionControl.getPermissions("record");
            mClassifyPermissions = PermissionUtil.classifyPermissionList(mPermissions);
            // One row per group, in group order, so a row position is also the index into
            // mClassifyPermissions used by onItemClick.
            for (int i = 0; i < mClassifyPermissions.size(); i++) {
                XPreference preference = new XPreferenceScreen(this);
                // Each group must be non-empty; the row title comes from the app of its first
                // permission.
                preference.setTitle(mClassifyPermissions.get(i).get(0).getPermissionApp().getAppName());
                preference.setBackgroundResource(R.drawable.setting_tab_more_xpreference_bg);
                mData.add(preference);
            }
        }

		adapter = new XListAdapter(mData);
		mListView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id){
        long now = System.currentTimeMillis();
        // A click within 500 ms of the last one is ignored. The time is still updated, so steady
        // fast tapping keeps being ignored.
        if (now - mLastClickTime < 500) {
            mLastClickTime = now;
            if (Logging.isDebugLogging()){
                Logging.i(TAG, "you click to fast...");
            }
            return;
        }
        mLastClickTime = now;
        List<Permission> checkPermissions = mClassifyPermissions.get(position);
        if (checkPermissions != null) {
            // Taps on an app that is no longer installed show a toast and report an app change of
            // type 2 with that package name, instead of starting the guide.
            if (!PackageUtils.isPackageInstalled(this, checkPermissions.get(0).getPermissionApp().getPackageName())) {
                ToastUtils.show(this, String.format(getString(R.string.permission_software_uninstall), checkPermissions.get(0).getPermissionApp().getAppName()), true);
                mPermissionControl.handleAppChange(2, checkPermissions.get(0).getPermissionApp().getPackageName());
            } else {
                //创建权限处理类，传入对应的权限组
                PermissionGuidepathSetup setup = new PermissionGuidepathSetup(this, checkPermissions);
                setup.startPermission();
            }
        }
	}

	@Override
	public void onClick(View v){
		if(v.getId()==R.id.setting_more_them_back_re){
			finish();
		}
	}

	@Override
	protected void onStop(){
		super.onStop();
		// Finishing on stop closes the screen whenever it is hidden; coming back builds the list
		// again through onCreate.
		finish();
	}
}
