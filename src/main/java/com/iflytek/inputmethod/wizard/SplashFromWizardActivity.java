/*
 * Splash screen reached from the setup wizard, built on AbsSplashActivity's callbacks. When the
 * assist service connects, it replays once the op logs that the wizard passed in its extras. When
 * the splash hands off, it does one of two things. It opens the EXTRA_MMP_URL page and finishes,
 * or it opens a settings page. That page is a deeplinked view type if the extras carry one;
 * otherwise it is the entry view chosen from launcher state.
 */
package com.iflytek.inputmethod.wizard;

import android.content.Intent;
import android.os.Bundle;

import com.iflytek.common.util.system.IntentUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.depend.settingprocess.utils.EntryViewUtils;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;

import java.util.List;
import java.util.Map;

/**
 * 引导页进入的SplashActivity
 */
public class SplashFromWizardActivity extends AbsSplashActivity
{
    public static final String EXTRA_WIZARD_LOG_POOL = "extra_wizard_log_pool";
    public static final String EXTRA_WIZARD_NOTICE_LOG = "extra_wizard_notice_log";
    public static final String VIEW_TYPE_FROM_DEEPLINK = "view_type_from_deeplink";

    // 启动小程序
    public static final String EXTRA_IS_TO_MMP = "extra_is_to_mmp";
    public static final String EXTRA_MMP_URL = "extra_mmp_url";

    /**
     * Set after the first replay, so a later reconnection of the assist service does not log the
     * same wizard entries twice.
     */
    private boolean mCollected;

    @Override
    public void onAssistConnected(AssistProcessService service)
    {
        super.onAssistConnected(service);

        if (!mCollected && getIntent() != null)
        {
            // WizardActivity puts this list only when it launched this screen before it had an
            // assist service; each element is one op log map it collected then.
            List<Map> list = (List<Map>) getIntent().getSerializableExtra(EXTRA_WIZARD_LOG_POOL);
            if (list != null)
            {
                for (Map map : list)
                {
                    LogAgent.collectOpLog(map);
                }
            }
            // Notice-click map from a wizard opened through a notification, logged under its own
            // log type.
            Map map = (Map) getIntent().getSerializableExtra(EXTRA_WIZARD_NOTICE_LOG);
            if (map != null)
            {
                LogAgent.collectOpLog(map, "oplog_notice_rt");
            }
            mCollected = true;
        }
    }

    @Override
    public void onSwitchToSettings()
    {
        Bundle bundle = null;
        if(getIntent() != null){
            bundle = getIntent().getExtras();
        }

        // When EXTRA_IS_TO_MMP is true, this branch opens EXTRA_MMP_URL and finishes here; the
        // settings branch below does not call finish itself.
        if(bundle != null && bundle.getBoolean(EXTRA_IS_TO_MMP, false)){
            String mmpUrl = bundle.getString(EXTRA_MMP_URL);
            CommonSettingUtils.launchMmpActivity(this, mmpUrl, false, -1);
            finish();
        }else{
            // The defaults are written first and putAll then overlays the incoming extras. An
            // incoming launch_view_from_type therefore replaces the default of 512 set here.
            Bundle newBundle = new Bundle();
            newBundle.putLong(EXTRA_PRE_SPLASH_SHOW_TIME, getSplashShowTime());
            newBundle.putInt("launch_view_from_type", 512);
            if (bundle != null)
            {
                newBundle.putAll(bundle);
            }
            // The wizard's log extras were already replayed in onAssistConnected and are not
            // passed on to settings.
            newBundle.remove(EXTRA_WIZARD_LOG_POOL);
            newBundle.remove(EXTRA_WIZARD_NOTICE_LOG);
            //从deeplink启动设置的详细页面
            if (bundle != null && -1 != bundle.getInt(VIEW_TYPE_FROM_DEEPLINK, -1)) {
                // Reached only when the view type is not -1, the default for a missing key; a
                // missing key sends control to the launcher path below.
                int viewType = bundle.getInt(VIEW_TYPE_FROM_DEEPLINK, -1);
                // Strip the routing key and log extras so that only the caller's own extras reach
                // the settings page. If nothing is left, null is passed instead of an empty
                // bundle.
                bundle.remove(VIEW_TYPE_FROM_DEEPLINK);
                bundle.remove(EXTRA_WIZARD_LOG_POOL);
                bundle.remove(EXTRA_WIZARD_NOTICE_LOG);
                Intent intent;
                if (!bundle.isEmpty()) {
                    intent = SettingLauncher.getIntent(this, bundle, viewType);
                } else {
                    intent = SettingLauncher.getIntent(this, null, viewType);
                }
                // Every deeplinked view type except 768 gets a back_view extra of 12288.
                if (viewType != 768) {
                    if (intent != null) {
                        intent.putExtra("back_view", 12288);
                    }
                }
                // The intent is started only when IntentUtils reports that it can be resolved, so
                // an unresolvable view type ends here with nothing launched.
                if(null != intent && IntentUtils.isExistIntent(this, intent)) {
                    startActivity(intent);
                }
            } else {
                // The launcher path does not strip anything from the incoming extras. It tags them
                // and lets EntryViewUtils pick the view type from the inherited assist service.
                newBundle.putString("launcher_from_desktop", "settings");
                SettingLauncher.launch(this, newBundle, EntryViewUtils.getDetailEntryViewTypeFromLauncher(this, mAssistService));
            }
        }
    }
}
