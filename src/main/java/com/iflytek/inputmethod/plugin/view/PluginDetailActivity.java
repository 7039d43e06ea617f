/*
 * Shows one plugin's detail page and runs its install, download, update, enable and disable
 * actions. The plugin comes either as summaries in the launching intent, or as a bare package id.
 * For a bare id, updateState looks it up in the local plugin registry or, failing that, sends a
 * network request; the answer returns through onResult and the handler into applyNetInfo. Two
 * integer codes hold the page state: mShowState for the main button and status, and mButtonState
 * for the update button, which is shown only when a local and a newer server summary both exist.
 * applyState repaints everything from them. No network request or download can run until the
 * assist service connects, so the first state refresh waits for onServiceConnected.
 */
package com.iflytek.inputmethod.plugin.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.ServiceRegistry;
import app.PluginUtils;
import app.ReservedPluginIds;
import app.PluginHolder;
import app.PluginRequester;
import app.PluginPretendCallback;
import app.MusicKeyboardCallback;
import app.PluginPackageReceiver;
import app.PluginDetailPermissionCallback;
import app.PluginDetailSettingsClickListener;
import app.PluginDetailDownloadCallback;
import app.PluginDetailHandler;
import app.BusinessHub;
import app.KeyboardSettings;
import app.PluginManager4;
import app.PressableColorDrawable;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.common.util.system.SdCardUtils;
import com.iflytek.coreplugin.AbsPluginActivity;
import com.iflytek.coreplugin.CorePlugins;
import com.iflytek.coreplugin.ICallback;
import com.iflytek.coreplugin.IPlugin;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.entity.NetPluginRes;
import com.iflytek.inputmethod.blc.entity.NetPluginSummary;
import com.iflytek.inputmethod.blc.interfaces.BlcOperationResultListener;
import com.iflytek.inputmethod.common.dynamicpermission.permission.RequestPermissionHelper;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.image.ImageUrl;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.logutil.NoticeLogUtils;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.gp.GreenPluginUtils;
import com.iflytek.inputmethod.depend.input.ActionKey;
import com.iflytek.inputmethod.depend.plugin.entities.PluginSummary;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.plugin.interfaces.PluginResultListener;
import com.iflytek.inputmethod.plugin.interfaces.music.IMusicKeyboardCallback;
import com.iflytek.inputmethod.plugin.interfaces.pretend.IPluginPretendCallback;

import java.util.List;
import java.util.TreeMap;

public class PluginDetailActivity extends AbsPluginActivity implements View.OnClickListener, BundleServiceListener, BlcOperationResultListener, PluginResultListener
{
    private static final String TAG = "PluginDetailActivity";
        
    /**
     * Intent extra holding the bare plugin id. loadPluginInfo reads it only when the default
     * bundle brings no summary, and onKeyDown writes it back into the result intent.
     */
    public static final String KEY_PLUGIN_PACKAGE = "key_plugin_package";
    
    /**
     * Name of the nested Bundle extra whose entries are read under PLUGIN_SUMMARY,
     * PLUGIN_UPDATE_INFO, PLUGIN_SHOW_STATE and PLUGIN_STATE_URL.
     */
    public static final String PLUGIN_DEFAULT_BUNDLE = "plugin_default_bundle";
    
    /**
     * The same keys serve the back-key result intent, where they are put directly on the intent
     * instead of in a nested bundle.
     */
    public static final String PLUGIN_SUMMARY = "plugin_summary";
    
    public static final String PLUGIN_UPDATE_INFO = "plugin_update_info";
    
    public static final String PLUGIN_SHOW_STATE = "plugin_show_state";
    
    public static final String PLUGIN_STATE_URL = "plugin_state_url";
    
    /**
     * Written only into the result intent and never read here. PLUGIN_IS_UPDATE is added only
     * while a server summary is still held.
     */
    public static final String PLUGIN_IS_LOCAL = "plugin_is_local";
    
    public static final String PLUGIN_IS_UPDATE = "plugin_is_update";
    
    /**
     * Handler what posted by updateState for a third-party APK plugin whose package is neither
     * installed nor green-installed; the message obj is the plugin package id. onDestroy removes
     * pending messages of this what.
     */
    private static final int MSG_AFTER_FILE_CHANGE = 5;
    
    /**
     * Acquired from ServiceRegistry under id 19 in bindServices and released under the same id in
     * unbindServices. It supplies the plugin registry and the config source used for one fixed
     * plugin id.
     */
    private BusinessHub mImeDataService;
    
    /**
     * Set only by onServiceConnected, so it is null before the bind completes and again after a
     * disconnect or destroy. Network requests, downloads and notice logging all need it.
     */
    private AssistProcessService mAssistProcessService;
    
    /**
     * Registered in onCreate with a package-scheme filter for added, removed and replaced
     * packages, and unregistered in onDestroy.
     */
    protected BroadcastReceiver mPackageReceiver = new PluginPackageReceiver(this);
    
    /**
     * Observer bound for download type 14 in initDownloadHelper and unbound in unbindServices.
     */
    private DownloadTaskCallBack mDownloadCallback = new PluginDetailDownloadCallback(this);
    
    /**
     * Built once per service connection in initRequester. While it is null, requestNetInfo does
     * nothing.
     */
    private PluginRequester mPluginRequester;

    /**
     * Created lazily by initDownloadHelper and destroyed on service disconnect or in
     * unbindServices.
     */
    private DownloadHelper mDownloadHelper;
    
    private PluginManager4 mPluginManager;
    
    /**
     * Callback handed to the plugin implementation. It is kept so setImplementationCallback can
     * reuse it across repeated applyState calls instead of building a new one each time.
     */
    private ICallback mPluginImplCall;
    
    /**
     * Each toast call passes the previous value in and stores the returned one here.
     */
    private Toast mToast;
    
    /**
     * Set in onDestroy. onServiceConnected and onPluginState check it so that late callbacks leave
     * a destroyed page alone.
     */
    private boolean mIsDestroyed;
    
    /**
     * True when the intent carried only a package id; updateState then resolves the plugin itself
     * instead of painting intent data.
     */
    private boolean mIsPackageOnly;
    
    private TextView mTitleView;
    
    private ScrollView mPluginScrollView;
    
    private LinearLayout mWaitLayout;
    
    private ProgressBar mWaitProgressBar;
    
    private TextView mWaitTextView;
    
    private ImageView mLoadErrorImageView;
    
    private ImageView mPluginIconImageView;
    
    private TextView mPluginNameTextView;
    
    private ImageView mStateIconImageView;
    
    private TextView mStatusTextView;
    
    private Button mInstallButton;
    
    private Button mUpdateButton;
    
    private LinearLayout mSetupLayout;
    
    private LinearLayout mDescriptionLinearLayout;
    
    private TextView mDescriptionTitle;
    
    private TextView mDescriptionTextView;
    
    private PluginDetailHandler mPluginDetailHandler;
    
    private LinearLayout mNetMessageLayout;
    
    private TextView mUpTimeTextView;
    
    private TextView mVersionTextView;
    
    private TextView mFileSizeTextView;

    private String mPluginPackage;
    
    /**
     * The plugin's summary as present locally. Wherever only one summary is used, this one takes
     * priority over the server summary.
     */
    private PluginSummary mLoacalPluginSummary;
    
    /**
     * Server summary. applyNetInfo keeps it only while its version is newer than the local one, so
     * holding both summaries means an update is on offer.
     */
    private NetPluginSummary mServerPluginSummary;
    
    /**
     * Statistics URL taken from the intent bundle or from the last network answer, and passed to
     * PluginUtils.postDownloadStatistics when a download starts.
     */
    private String mStatUrl;
    
    /**
     * Main page state code, as traced through applyState. 10 paints the enabled or installed look;
     * 7 and 9 the disabled or not-installed look; 1 downloading; 2 continue; 3 retry; 6 download
     * retry; 5 installing; 8 enabling. Any other value falls to the default or not-installed
     * painting.
     */
    private int mShowState;
    
    /**
     * Update-button state code. It uses the same numbers as mShowState for download phases (1, 2,
     * 3, 5, 6, 8); 11 and any other value give the plain update text in setUpdateButtonContent.
     */
    private int mButtonState;
    
    /**
     * Set when the music keyboard package is enabled but RunConfig's current music type is not 1.
     * It forces state 7 and is read through isMusicTypeMisMatch.
     */
    private boolean mMusicTypeMisMatch;
    
    /**
     * Id returned by the latest requestPlugin call. onResult drops answers carrying any other id,
     * and unbindServices cancels the request with this id.
     */
    private long mRequestId;
    
    // 供 app 包中的回调与 Handler 访问
    public static void accessSetEnabledState(PluginDetailActivity activity)
    {
        // Goes through setEnabledState, which skips the repaint while the activity is finishing or
        // already in state 10.
        activity.setEnabledState();
    }
    
    public static void accessApplyState(PluginDetailActivity activity, int state)
    {
        activity.applyState(state);
    }
    
    public static void accessApplyNetInfo(PluginDetailActivity activity, BasicInfo info)
    {
        activity.applyNetInfo(info);
    }
    
    public static void accessApplyDownloadInfo(PluginDetailActivity activity, DownloadObserverInfo info)
    {
        activity.applyDownloadInfo(info);
    }
    
    /**
     * With fromDetail true only the update button shows the enabling state; with false the whole
     * page moves to state 8. See enablePlugin.
     */
    public static void accessEnablePlugin(PluginDetailActivity activity, boolean fromDetail)
    {
        activity.enablePlugin(fromDetail);
    }
    
    public static int setButtonState(PluginDetailActivity activity, int buttonState)
    {
        // Setter-style accessors return the value they stored, so callers can use the assignment
        // as an expression.
        activity.mButtonState = buttonState;
        return buttonState;
    }
    
    public static String getPluginPackage(PluginDetailActivity activity)
    {
        return activity.mPluginPackage;
    }
    
    public static boolean setMusicTypeMisMatch(PluginDetailActivity activity, boolean misMatch)
    {
        activity.mMusicTypeMisMatch = misMatch;
        return misMatch;
    }
    
    public static PluginDetailHandler getPluginDetailHandler(PluginDetailActivity activity)
    {
        return activity.mPluginDetailHandler;
    }
    
    /**
     * Only repaints the update button; it does not store buttonState into mButtonState.
     */
    public static void accessSetUpdateButtonState(PluginDetailActivity activity, int buttonState)
    {
        activity.setUpdateButtonState(buttonState);
    }
    
    public static int setShowState(PluginDetailActivity activity, int showState)
    {
        activity.mShowState = showState;
        return showState;
    }
    
    public static boolean isMusicTypeMisMatch(PluginDetailActivity activity)
    {
        return activity.mMusicTypeMisMatch;
    }
    
    public static PluginSummary getLocalPluginSummary(PluginDetailActivity activity)
    {
        return activity.mLoacalPluginSummary;
    }
    
    public static void accessPerformInstallAction(PluginDetailActivity activity)
    {
        activity.performInstallAction();
    }
    
    public static int getShowState(PluginDetailActivity activity)
    {
        return activity.mShowState;
    }
    
    public static NetPluginSummary getServerPluginSummary(PluginDetailActivity activity)
    {
        return activity.mServerPluginSummary;
    }
    
    public static int getButtonState(PluginDetailActivity activity)
    {
        return activity.mButtonState;
    }
    
    @Override
    public void onServiceConnected(String servicename, Object service, int flags) 
    {
        // The bind can complete after the activity is gone. A destroyed page then ignores the
        // service and skips the state refresh.
        if (!mIsDestroyed)
        {
            mAssistProcessService = (AssistProcessService)service;
            if(Logging.isDebugLogging()) {
                Logging.e(TAG, "onServiceResult : mImeDataService " + mImeDataService +", mAssistProcessService " + mAssistProcessService);
            }
            // This is the first point at which requests can be made, so the initial updateState
            // runs here and not in onCreate.
            initRequester();
        }
    }

    private void initRequester()
    {
        // A fresh requester for each connection. The activity serves as both context and result
        // listener, so answers arrive in onResult.
        mPluginRequester = new PluginRequester(this, mAssistProcessService, this);
        
        logNoticeClick(getIntent());
        
        updateState();
    }
    
    private void logNoticeClick(Intent intent)
    {
        // Only intents flagged as opened from a notification are logged. The message and show ids
        // default to 0, and the scene to -1, when missing.
        if (intent != null && intent.getBooleanExtra(ActionKey.IS_OR_NOT_FROM_NOTIFICATION, false)){
            // Logging is skipped until the assist service is connected; initRequester runs only
            // after that, so this check passes on the normal path.
            if(mAssistProcessService != null){
                LogAgent.collectOpLog(NoticeLogUtils.getNoticeClickLog(
                        intent.getIntExtra(ActionKey.NOTIFICATION_MSGID, 0),
                        intent.getIntExtra(ActionKey.NOTIFICATION_SHOWID, 0),
                        intent.getIntExtra(ActionKey.NOTIFICATION_SCENE, -1)), "oplog_settle");
            }
        }
    }

    @Override
    public void onServiceDisconnected(String servicename, int flags) 
    {
        // After the requester is dropped, requestNetInfo does nothing, and the helper is
        // destroyed. After a reconnect, initDownloadHelper builds a new helper on the next
        // download.
        mAssistProcessService = null;
        if (mDownloadHelper != null)
        {
            mDownloadHelper.destory();
            mDownloadHelper = null;
        }
        mPluginRequester = null;
    }
    
    private void registerPackageReceiver()
    {
        IntentFilter intentFilter = new IntentFilter();   
        // Package broadcasts carry a package: data URI, so the filter needs this scheme for any of
        // the three actions to match.
        intentFilter.addDataScheme("package");
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        registerReceiver(mPackageReceiver, intentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // The handler is built first because updateState, onResult and the download paths post to
        // it.
        mPluginDetailHandler = new PluginDetailHandler(this);
        // initViews must come before anything that touches the views; it also leaves the page
        // showing the loading layout.
        initViews();
        // May request finish when the intent identifies no plugin at all.
        loadPluginInfo(getIntent());
        // Binding is asynchronous; the content is painted later, once onServiceConnected runs
        // updateState.
        bindServices();
        registerPackageReceiver();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    
    @Override
    protected void onStop() 
    {
        super.onStop();
    }
    
    private void initViews()
    {
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.plugin_detail);
        
        mTitleView = (TextView)findViewById(R.id.title);
        mPluginScrollView = (ScrollView)findViewById(R.id.plugin_scrollview);
        
        mPluginNameTextView = (TextView)findViewById(R.id.plugin_name);
        mDescriptionLinearLayout = (LinearLayout)findViewById(R.id.plugin_description_linearLayout);
        mDescriptionTitle = (TextView)findViewById(R.id.plugin_description_title);
        mDescriptionTextView = (TextView)findViewById(R.id.plugin_description);
        
        mInstallButton = ((Button)findViewById(R.id.pulgin_install_btn));
        mInstallButton.setOnClickListener(this);
        mUpdateButton = ((Button)findViewById(R.id.pulgin_update_btn));
        mUpdateButton.setOnClickListener(this);
        
        mStateIconImageView = (ImageView)findViewById(R.id.plugin_state_icon);
        mStatusTextView = (TextView)findViewById(R.id.plugin_status);
        mPluginIconImageView = ((ImageView)findViewById(R.id.plugin_icon));
        mSetupLayout = (LinearLayout)findViewById(R.id.plugin_setup);
        
        mWaitLayout = (LinearLayout)findViewById(R.id.setting_plugin_wait_layout);
        // The wait layout doubles as a reload button once showLoadError makes it clickable;
        // onClick handles that case.
        mWaitLayout.setOnClickListener(this);
        mWaitTextView = (TextView)findViewById(R.id.setting_plugin_wait_textview);
        mWaitProgressBar = (ProgressBar)findViewById(R.id.setting_plugin_wait_progressbar);
        mLoadErrorImageView = (ImageView)findViewById(R.id.setting_plugin_load_error_imageview);
        
        mNetMessageLayout = (LinearLayout)findViewById(R.id.id_plugin_net_msg);
        mUpTimeTextView = (TextView)findViewById(R.id.id_plugin_uptime);
        mVersionTextView = (TextView)findViewById(R.id.id_plugin_new_version);
        mFileSizeTextView = (TextView)findViewById(R.id.id_plugin_size);
        
        // The page starts in the loading form until a service connection or network answer fills
        // it.
        setLoadingState();
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.pulgin_install_btn)
        {
            // Install needs external storage, so the click first goes through a permission request
            // with code 100. The stored denial count is passed along with the first-time and
            // repeat texts. The outcome arrives through PluginDetailPermissionCallback or
            // onRequestPermissionsResult.
            RequestPermissionHelper.requestExternalStoragePermission(this,
                    getString(R.string.request_external_storage_permission_title),
                    getString(R.string.request_external_storage_permission_content_handle_plugin),
                    getString(R.string.request_permission_button_text),
                    getString(R.string.request_external_storage_permission_again_content_handle_plugin),
                    100,
                    RunConfig.getExternalStoragePermissionDeniedTimes(), new PluginDetailPermissionCallback(this));
        }
        else if (id == R.id.setting_plugin_wait_layout)
        {
            // Reload after a load error: the spinner comes back, then the same resolution path
            // runs as on first load.
            setLoadingState();
            updateState();
        }
        else if (id == R.id.pulgin_update_btn)
        {
            onUpdateClick();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // Code 100 is the one the install button's request uses; other codes go to the base class.
        switch (requestCode) {
            case 100:
                {
                    if (permissions != null && permissions.length > 0 && permissions[0].equals(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // If granted, the install action runs directly. If denied, a toast is
                        // shown and the stored count is increased; the next request receives that
                        // count.
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            performInstallAction();
                        } else {
                            int times = RunConfig.getExternalStoragePermissionDeniedTimes();
                            ToastUtils.show(this,
                                    R.string.request_external_storage_permission_failed_toast_tip,
                                    false);
                            RunConfig.setExternalStoragePermissionDeniedTimes(times + 1);
                        }
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Loading form: title and wait layout shown, content hidden, spinner visible. The wait layout
     * is not clickable, so taps during loading do nothing.
     */
    protected void setLoadingState()
    {
        mTitleView.setVisibility(View.VISIBLE);
        mPluginScrollView.setVisibility(View.GONE);
        
        mWaitTextView.setText(R.string.setting_waiting_button_text);
        mWaitLayout.setClickable(false);
        
        mWaitProgressBar.setVisibility(View.VISIBLE);
        mWaitLayout.setVisibility(View.VISIBLE);
        
        mLoadErrorImageView.setVisibility(View.GONE);
    }
    
    private void loadPluginInfo(final Intent intent)
    {
        // Summaries, state code and statistics URL come in a nested bundle. If the bundle is
        // missing they keep their values, which after resetState means null and 0.
        Bundle bundle = intent.getBundleExtra(PLUGIN_DEFAULT_BUNDLE);
        if (bundle != null)
        {
            mLoacalPluginSummary = bundle.getParcelable(PLUGIN_SUMMARY);
            mServerPluginSummary = bundle.getParcelable(PLUGIN_UPDATE_INFO);
            // A missing state code gives 0, which reaches the last branches of applyState.
            mShowState = bundle.getInt(PLUGIN_SHOW_STATE, 0);
            mStatUrl = bundle.getString(PLUGIN_STATE_URL);
        }
        
        // Only when neither summary arrived does the page depend on the bare package id. Otherwise
        // the id is taken from the summaries, the local one first.
        boolean needQueryData = mLoacalPluginSummary == null && mServerPluginSummary == null;
        if (needQueryData)
        {
            mPluginPackage = intent.getStringExtra(KEY_PLUGIN_PACKAGE);
            if (mPluginPackage == null)
            {
                this.finish();
            }
            else
            {
                // From here on, updateState resolves the plugin itself, from the registry or the
                // network.
                mIsPackageOnly = true;
            }
        }
        else
        {
            if (mLoacalPluginSummary != null)
            {
                mPluginPackage = mLoacalPluginSummary.getPluginId();
            }
            else if (mServerPluginSummary != null)
            {
                mPluginPackage = mServerPluginSummary.getPluginId();
            }
        }
    }

    private void bindServices() 
    {
        // Service id 19 must match the id released in unbindServices.
        mImeDataService = (BusinessHub) ServiceRegistry.acquireService(this, 19);
        mPluginManager = mImeDataService.getPluginRegistry();
        if (mPluginManager != null)
        {
            // Registered so that manager results come back through onPluginState; onDestroy
            // removes the listener.
            mPluginManager.registerPluginResultListener(this);
        }
        
        // Asynchronous; onServiceConnected receives the service when the bind completes.
        FIGI.getBundleContext().bindService(AssistProcessService.class.getName(), this);
    }
    
    protected void updateState()
    {
        boolean bSetState = false;
        // Package-only entry: the registry is tried first. A plugin still pending install, or one
        // without a summary, counts as absent.
        if (mIsPackageOnly)
        {
            PluginHolder holder = null;
            if (mPluginManager != null)
            {
                holder = mPluginManager.getPluginData(mPluginPackage);
            }
            if (holder != null && !holder.isPendingInstall() && holder.getSummary() != null)
            {
                mLoacalPluginSummary = holder.getSummary();
                bSetState = true;
            }
            
            // A third-party APK plugin whose package is neither installed nor green-installed is
            // treated as absent. The handler gets MSG_AFTER_FILE_CHANGE with the package id, and
            // the page falls back to the network lookup below.
            if (bSetState && holder.getSummary().isThirdApkPlugin() 
                    && !PackageUtils.isPackageInstalled(this, mPluginPackage) 
                    && !GreenPluginUtils.isGreenInstallByPackageName(mPluginPackage))
            {
                bSetState = false;
                Message msg = mPluginDetailHandler.obtainMessage(PluginDetailActivity.MSG_AFTER_FILE_CHANGE, mPluginPackage);
                msg.sendToTarget();
            }
            
            if (!bSetState)
            {
                // 本地没有，网络请求
                if (!NetworkUtils.isNetworkAvailable(this))
                {
                    // Offline: a toast is shown and the wait layout switches to its reload form,
                    // and a tap on it runs this method again.
                    mToast = ToastUtils.showToastTip(this, mToast, R.string.tip_suggestion_send_no_net);
                    showLoadError();
                }
                else
                {
                    // The answer returns through onResult and the handler to applyNetInfo, which
                    // paints the page.
                    requestNetInfo();
                }
            }
            else
            {
                // A local plugin found in the registry maps to 10 when enabled, otherwise 7.
                // Example: a registry summary with isEnable() false gives 7, so applyState paints
                // the enable button.
                if (holder.getSummary().isEnable())
                {
                    mShowState = 10;
                }
                else
                {
                    mShowState = 7;
                }
                
                // Both summaries held means an update is on offer, and 11 gives the update button
                // its plain update text.
                if (mLoacalPluginSummary != null && mServerPluginSummary != null)
                {
                    mButtonState = 11;
                }
                
                showContent();
                updateSummaryViews();
            }
        }
        else
        {
            // The intent already supplied summaries, so they are painted directly.
            showContent();
            updateSummaryViews();
        }
    }
    
    protected void showContent()
    {
        // Acts only while the wait layout is visible, so repeated calls after the content is shown
        // do nothing.
        if (mWaitLayout.getVisibility() == View.VISIBLE)
        {
            mTitleView.setVisibility(View.GONE);
            mWaitLayout.setVisibility(View.GONE);
            mWaitLayout.setClickable(false);
            mPluginScrollView.setVisibility(View.VISIBLE);
        }
    }
    
    protected void showLoadError()
    {
        // Also guarded by the wait layout's visibility, so a later load error does not replace
        // content already shown. Making the layout clickable turns it into the reload button
        // handled in onClick.
        if (mWaitLayout.getVisibility() == View.VISIBLE)
        {
            mWaitProgressBar.setVisibility(View.GONE);
            mWaitTextView.setText(R.string.setting_reload_button_text);
            mWaitLayout.setClickable(true);
            mLoadErrorImageView.setVisibility(View.VISIBLE);
        }
    }

    private void updateSummaryViews()
    {
        // Name and description prefer the local summary; the server summary is used only when
        // nothing local is held.
        PluginSummary summary = mLoacalPluginSummary != null ? mLoacalPluginSummary : mServerPluginSummary;
        if (summary != null)
        {
            mPluginNameTextView.setText(summary.getPluginName());
            
            mDescriptionTextView.setText(summary.getPluginDesc());
            
            // 先铺默认图标，然后尝试拿下载后的解压图标覆盖，否则将拿网络请求的图片覆盖
            mPluginIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.app_icon));
            // A server-only plugin shows the server preview image. An installed one uses a bundled
            // drawable for the two fixed ids, or else the icon inside its plugin archive.
            if(mServerPluginSummary != null && mLoacalPluginSummary == null)
            {
                loadPreviewImage();
            }
            else if(mLoacalPluginSummary != null)
            {
                if ("e0b1bba0-922f-11e4-b4a9-0800200c9a66".equals(mPluginPackage))
                {
                    mPluginIconImageView.setImageResource(R.drawable.game_keyboard_ic_gamekeyboard);
                }
                else if ("1234567".equals(mPluginPackage))
                {
                    mPluginIconImageView.setImageResource(R.drawable.tools_center_translate_ic);
                }
                else
                {
                    // The image URL combines the plugin's archive path with the icon's path inside
                    // it; app_icon stays as the fallback.
                    ImageUrl imageUrl = PluginUtils.createZipImageUrl(mLoacalPluginSummary.getPluginPath(), mLoacalPluginSummary.getIconPath());
                    if (Logging.isDebugLogging())
                    {
                        Logging.i(TAG, "PluginName = " + summary.getPluginName() + ", iconPath = " + imageUrl);
                    }
                    ImageLoader.getWrapper().load(this, imageUrl, R.drawable.app_icon, mPluginIconImageView);
                }
                
                // Same rule as in updateState: with both summaries the update button starts in
                // state 11.
                if (mServerPluginSummary != null)
                {
                    mButtonState = 11;
                }
                String pluginId = mLoacalPluginSummary.getPluginId();
                // The registry lookup corrects intent-supplied states: 5 becomes 7 once the
                // registry knows the plugin, and 8 becomes 10 once it reports the plugin enabled.
                // Example: a page launched with state 8 after the enable has finished opens as
                // enabled.
                PluginHolder holder = mPluginManager.getPluginData(pluginId);
                if (mShowState == 5)
                {
                    if (holder != null)
                    {
                        mShowState = 7;
                    }
                }
                else if (mShowState == 8)
                {
                    if (holder != null && holder.getSummary().isEnable())
                    {
                        mShowState = 10;
                    }
                }
                
                // 如果是第三方插件，要将开关状态设置成正确的状态
                if (mLoacalPluginSummary.isThirdApkPlugin())
                {
                    // For third-party APK plugins the stored state is overridden: whether the
                    // package is installed or green-installed alone decides between 10 and 7.
                    if (!PackageUtils.isPackageInstalled(this, mLoacalPluginSummary.getPluginId()) 
                            && !GreenPluginUtils.isGreenInstallByPackageName(mLoacalPluginSummary.getPluginId()))
                    {
                        mShowState = 7;
                    }
                    else
                    {
                        mShowState = 10;
                    }
                }
                // Checked last so it overrides the branches above. An enabled music keyboard whose
                // current music type is not 1 shows as disabled (7) and raises the mismatch flag.
                if (mPluginPackage.equals("com.iflytek.inputmethod.musickeyboard") 
                        && RunConfig.getCurrentMusicType() != 1 
                        && mLoacalPluginSummary.isEnable())
                {
                    mMusicTypeMisMatch = true;
                    mShowState = 7;
                }
            }
            
            // Runs for server-only pages too, where mShowState is used as it came from the intent
            // or the network path.
            applyState(mShowState);
        }
    }

    private void requestNetInfo()
    {
        // Before the service connects there is no requester, so the call is dropped and mRequestId
        // keeps its previous value.
        if(mPluginRequester != null)
        {
            mRequestId = mPluginRequester.requestPlugin(null, mPluginPackage);
        }
    }
    
    @Override
    public void onResult(int code, final BasicInfo info, final long requestId, int type)
    {
        // The answer comes on a worker thread, from a near server even before requestNetInfo has
        // stored the request's id on the main thread: the id is compared there, after it.
        mPluginDetailHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (requestId == mRequestId)
                {
                    // What 6 carries the BasicInfo to the handler; onDestroy removes pending
                    // messages of this what.
                    mPluginDetailHandler.obtainMessage(6, info).sendToTarget();
                }
            }
        });
    }
    
    private void loadPreviewImage()
    {
        String previewUrl = mServerPluginSummary.getPreviewLinkurl();
        // With no preview URL the default app_icon already set stays.
        if (previewUrl != null) {
            ImageLoader.getWrapper().load(this, previewUrl, R.drawable.app_icon, mPluginIconImageView);
        }
    }
    
    private void applyState(int state)
    {
        // The state is stored first so the setters and later callers see the value being painted.
        // Nothing is painted when neither summary exists.
        mShowState = state;
        PluginSummary summary = mLoacalPluginSummary != null ? mLoacalPluginSummary :
            mServerPluginSummary;
        if (summary != null)
        {
            // 先判断更新按钮显示状态
            setUpdateButtonState(mButtonState);
            
            // The update button is settled before this point because showDescription chooses its
            // layout from that button's visibility.
            if(mShowState == 10)
            {
                hideNetMsg();
                // 刷新插件
                if (summary.isThirdApkPlugin())
                {
                    // Third-party APK plugins get no settings panel. The others first get their
                    // implementation callback and a refreshPlugin call, and then setEnabledStatus
                    // adds the settings view.
                    setInstalledState();
                }
                else
                {
                    setImplementationCallback();
                    refreshPlugin();
                    
                    setEnabledStatus();
                }
                showDescription(summary.getPluginDesc(), false);
            }
            else if(mShowState == 7 || mShowState == 9)
            {
                // 显示安装状态
                hideNetMsg();

                // States 7 and 9 share the disabled painting. The network info rows appear only
                // when an update is on offer.
                if (summary.isThirdApkPlugin()) 
                {
                    // 不显示配置选项
                    setNotInstalledState();
                }
                else
                {
                    setImplementationCallback();
                    refreshPlugin();
                    
                    setDisabledState();
                }
                
                showDescription(summary.getPluginDesc(), false);
                if (mLoacalPluginSummary != null && mServerPluginSummary != null)
                {
                    // 既有网络状态又有本地插件
                    showNetInfo(mServerPluginSummary);
                }
            }
            else
            {
                // 显示未安装状态
                if (mServerPluginSummary != null && mLoacalPluginSummary == null)
                {
                    // Not installed: the download phases matter only for a server-only plugin,
                    // whose details and basic description are shown.
                    showNetInfo(mServerPluginSummary);
                    
                    if (mShowState == 1)
                    {
                        // 下载中
                        setDownloadingState();
                    }
                    else if (mShowState == 6)
                    {
                        setDownloadRetryState();
                    }
                    else if (mShowState == 5)
                    {
                        // Installing hides the network rows again, right after showNetInfo showed
                        // them.
                        hideNetMsg();
                        setInstallingState();
                    }
                    else if (mShowState == 3)
                    {
                        setRetryState();
                    }
                    else if (mShowState == 2)
                    {
                        setContinueState();
                    }
                    else if (mShowState == 8)
                    {
                        // For third-party APKs, state 8 paints as not installed instead of
                        // enabling.
                        if (mServerPluginSummary.isThirdApkPlugin())
                        {
                            setNotInstalledState();
                        }
                        else
                        {
                            setEnablingState();
                        }
                    }
                    else
                    {
                        setDefaultState();
                    }
                    showDescription(mServerPluginSummary.getBasicDesc(), true);
                }
                else if (mLoacalPluginSummary != null)
                {
                    // With a local summary, and a state other than 10, 7 or 9, only downloading
                    // and enabling have their own painting; everything else shows as not
                    // installed.
                    hideNetMsg();
                    
                    if (mShowState == 1)
                    {
                        // 下载中
                        setDownloadingState();
                    }
                    else if (mShowState == 8)
                    {
                        if (mLoacalPluginSummary != null && mLoacalPluginSummary.isThirdApkPlugin())
                        {
                            setNotInstalledState();
                        }
                        else
                        {
                            setEnablingState();
                        }
                    }
                    else
                    {
                        setNotInstalledState();
                    }

                    // 填充本地插件描述信息
                    if (mLoacalPluginSummary != null)
                    {
                        showDescription(mLoacalPluginSummary.getPluginDesc(), false);
                    }
                }
            }
        }
    }
    
    private void setUpdateButtonState(int buttonState)
    {
        // Visible only when both summaries are held, which after applyNetInfo means the server
        // version is newer than the local one.
        if (mServerPluginSummary != null && mLoacalPluginSummary != null)
        {
            mUpdateButton.setVisibility(View.VISIBLE);
            setUpdateButtonContent(buttonState);
        }
        else
        {
            mUpdateButton.setVisibility(View.GONE);
        }
    }

    private void setUpdateButtonContent(int buttonState)
    {
        // Busy codes 1, 5 and 8 get the disabled background and colour; 3 and 6 both show retry; 2
        // shows continue; any other value, such as 0 or 11, shows the update text.
        if (1 == buttonState)
        {
            // 下载中
            String txt = getString(R.string.download_item_action_updateing) + 
                    getString(R.string.ellipsize);
            mUpdateButton.setBackgroundResource(R.drawable.plugin_detail_disable);
            mUpdateButton.setTextColor(getResources().getColor(R.color.plugin_disable));
            mUpdateButton.setText(txt);
            
        }
        else if (5 == buttonState)
        {
            // 安装    安装中...
            String txt = getString(R.string.download_item_action_installing) + 
                    getString(R.string.ellipsize);
            mUpdateButton.setBackgroundResource(R.drawable.plugin_detail_disable);
            mUpdateButton.setTextColor(getResources().getColor(R.color.plugin_disable));
            mUpdateButton.setText(txt);
        }
        else if (8 == buttonState)
        {
            // 配置
            String txt = getString(R.string.plugin_enableing) +
                    getString(R.string.ellipsize);
            mUpdateButton.setBackgroundResource(R.drawable.plugin_detail_disable);
            mUpdateButton.setTextColor(getResources().getColor(R.color.plugin_disable));
            mUpdateButton.setText(txt);
            // While the update button shows enabling, the settings panel is hidden.
            mSetupLayout.setVisibility(View.GONE);
        }
        else if (3 == buttonState ||
                6 == buttonState)
        {
            // 重试
            mUpdateButton.setBackgroundResource(R.drawable.plugin_retry_selector);
            String txt = getString(R.string.download_item_action_retry);
            mUpdateButton.setText(txt);
            mUpdateButton.setTextColor(Color.WHITE);
            
        }
        else if (2 == buttonState)
        {
            // 继续
            mUpdateButton.setBackgroundResource(R.drawable.plugin_retry_selector);
            String txt = getString(R.string.donwload_context_menu_continue);
            mUpdateButton.setText(txt);
            mUpdateButton.setTextColor(Color.WHITE);
        }
        else
        {
            mUpdateButton.setBackgroundResource(R.drawable.plugin_update_selector);
            mUpdateButton.setText(getString(R.string.update));
            mUpdateButton.setTextColor(Color.WHITE);
        }
    }
    
    private void hideNetMsg()
    {
        if (mNetMessageLayout.getVisibility() != View.GONE)
        {
            mNetMessageLayout.setVisibility(View.GONE);
        }
    }

    private void setInstalledState()
    {
        // Used for enabled third-party APK plugins: the install button is repainted, and the
        // settings panel stays hidden.
        mStateIconImageView.setImageResource(R.drawable.plugin_on);
        mStatusTextView.setText(R.string.settings_skin_local_normal);
        mStatusTextView.setTextColor(getResources().getColor(R.color.plugin_status_enable_color));
        
        mInstallButton.setText(R.string.setting_app_recommend_install_text);
        mSetupLayout.setVisibility(View.GONE);
        mInstallButton.setBackgroundResource(R.drawable.plugin_update_selector);
        mInstallButton.setTextColor(Color.WHITE);
    }

    private void setEnabledStatus()
    {
        mInstallButton.setBackgroundResource(R.drawable.plugin_update_selector);
        mInstallButton.setTextColor(Color.WHITE);
        
        mStateIconImageView.setImageResource(R.drawable.plugin_on);
        mStatusTextView.setText(R.string.settings_skin_local_enable);
        mStatusTextView.setTextColor(getResources().getColor(R.color.plugin_status_enable_color));
        
        String buttonText = getString(R.string.disable_text);
        // The handwriteeffect and music keyboard packages label the button with close_effect_text
        // instead of disable_text.
        if (mPluginPackage.equals("com.iflytek.inputmethod.handwriteeffect") 
                || mPluginPackage.equals("com.iflytek.inputmethod.musickeyboard"))
        {
            buttonText = getString(R.string.close_effect_text);
        }
        mInstallButton.setText(buttonText);
        // 判断是否显示设置界面
        PluginHolder holder = null; 
        if (mPluginManager != null && mLoacalPluginSummary != null)
        {
            holder = mPluginManager.getPluginData(mLoacalPluginSummary.getPluginId());
        }
        // The fixed id gets the row built in createPreviewView. A plugin view added below can
        // still replace it.
        if ("1234567".equals(mPluginPackage)){
            mSetupLayout.setVisibility(View.VISIBLE);
            mSetupLayout.removeAllViews();
            mSetupLayout.addView(createPreviewView(this));
        }
        // The settings panel shows the plugin's own view only when the registry knows the plugin
        // and getPluginView returns a view.
        if (holder != null && holder.getSummary() != null)
        {
            if (TextUtils.equals("com.iflytek.inputmethod.musickeyboard", mPluginPackage))
            {
                // The theme is applied before getPluginView is called.
                setTheme(android.R.style.Theme_Holo_Light);
            }
            
            View pluginView = getPluginView();
            if (pluginView != null)
            {
                mSetupLayout.setVisibility(View.VISIBLE);
                mSetupLayout.removeAllViews();
                mSetupLayout.addView(pluginView);
            }
        }
    }

    private View createPreviewView(Context context)
    {
        // Scale factor derived from converting 10. Example: if the call returns 30, the factor is
        // 3.0, giving a 144-pixel-high row with 30-pixel margins and padding.
        float density = ConvertUtils.convertDipOrPx(context, 10) / 10f;
        
        TextView textView = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (48 * density));
        params.setMargins((int) (10 * density), 0, (int) (10 * density), 0);
        textView.setPadding((int) (10 * density), 0, (int) (10 * density), 0);
        textView.setLayoutParams(params);
        textView.setText(R.string.text_translate_add_to_custom_cand);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Text size is given in sp; PressableColorDrawable supplies the white and pressed colours.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setBackgroundDrawable(
                new PressableColorDrawable(context,
                        Color.WHITE,
                        getResources().getColor(R.color.text_translate_plugin_detail_pressed)));
        textView.setOnClickListener(new PluginDetailSettingsClickListener(this));
        return textView;
    }
    
    private void setImplementationCallback()
    {
        // Only the music keyboard and pretend packages receive a callback. Any other plugin, or a
        // missing implementation, leaves the callback untouched.
        IPlugin instance = CorePlugins.getImplementation(getPluginPackageName());
        if (instance != null) 
        {
            if (TextUtils.equals(
                    "com.iflytek.inputmethod.musickeyboard", 
                    mPluginPackage))
            {
                // The existing callback is reused when it already has the needed type, so repeated
                // repaints pass the same instance.
                if (!(mPluginImplCall instanceof IMusicKeyboardCallback))
                {
                    mPluginImplCall = new MusicKeyboardCallback(mLoacalPluginSummary);
                }
                instance.setCallback(mPluginImplCall);
            }
            else if (TextUtils.equals(
                    "com.iflytek.inputmethod.pretend", 
                    mPluginPackage))
            {
                if (!(mPluginImplCall instanceof IPluginPretendCallback))
                {
                    mPluginImplCall = new PluginPretendCallback();
                }
                instance.setCallback(mPluginImplCall);
            }
        }
    }
    
    private void showDescription(String desc, boolean isStable)
    {
        // These margins are in pixels. The default text size of 13 sp is set again on every call,
        // so an earlier 16 does not carry over.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 10, 0, 0);
        mDescriptionTextView.setTextSize(13);
        
        // No update offered: isStable chooses between the titled plain layout (server description)
        // and the boxed layout with larger text (local description). The desc argument is used
        // only in this branch.
        if(mUpdateButton.getVisibility() == View.GONE)
        {
            if(isStable)
            {
                mDescriptionTitle.setVisibility(View.VISIBLE);
                mDescriptionLinearLayout.setBackgroundDrawable(null);

                mDescriptionTextView.setLayoutParams(params);
            }
            else
            {
                mDescriptionTitle.setVisibility(View.GONE);
                mDescriptionLinearLayout.setBackgroundResource(R.drawable.plugin_desc);

                params.setMargins(25, 25, 25, 40);
                mDescriptionTextView.setLayoutParams(params);
                mDescriptionTextView.setTextSize(16);
            }
            mDescriptionTextView.setText(desc);
        }
        else if(mServerPluginSummary != null)
        {
            // Update offered: the text is the server's update notes, falling back to its basic
            // description and then to its plugin description.
            String newDesc = mServerPluginSummary.getUpdateDesc();
            if (newDesc == null)
            {
                newDesc = mServerPluginSummary.getBasicDesc();
            }
            if (newDesc == null)
            {
                newDesc = mServerPluginSummary.getPluginDesc();
            }

            mDescriptionTextView.setText(newDesc);
            mDescriptionTextView.setLayoutParams(params);
            mDescriptionTitle.setVisibility(View.VISIBLE);
            mDescriptionLinearLayout.setBackgroundDrawable(null);
        }
    }

    private void setNotInstalledState()
    {
        mStateIconImageView.setImageResource(R.drawable.plugin_off);
        mStatusTextView.setText(R.string.not_installed);
        mStatusTextView.setTextColor(getResources().getColor(R.color.plugin_status_disable_color));
        
        mInstallButton.setText(R.string.download_item_action_install);
        mSetupLayout.setVisibility(View.GONE);
        mInstallButton.setBackgroundResource(R.drawable.plugin_update_selector);
        mInstallButton.setTextColor(Color.WHITE);
    }

    private void setDisabledState()
    {
        // Reserved ids get their own disabled wording.
        if (ReservedPluginIds.isReservedId(mPluginPackage))
        {
            mStatusTextView.setText(R.string.builtin_plugin_disabled);
        }
        else
        {
            mStatusTextView.setText(R.string.settings_skin_local_normal);
        }
        mStateIconImageView.setImageResource(R.drawable.plugin_on);
        mStatusTextView.setTextColor(getResources().getColor(R.color.plugin_status_enable_color));
        mInstallButton.setText(R.string.plugin_enable);
        // Removing the children drops any plugin settings view that setEnabledStatus added.
        mSetupLayout.removeAllViews();
        mSetupLayout.setVisibility(View.GONE);
        mInstallButton.setBackgroundResource(R.drawable.plugin_update_selector);
        mInstallButton.setTextColor(Color.WHITE);
    }

    private void showNetInfo(NetPluginSummary netPluginSummary)
    {
        if (netPluginSummary != null)
        {
            // Each row (upload time, version, size) is shown only when its value is non-empty, and
            // hidden otherwise.
            mNetMessageLayout.setVisibility(View.VISIBLE);

            // 上传时间
            String uptimeLabel = getString(R.string.uptime);
            if (netPluginSummary.getUpTime() != null && 
                    !TextUtils.isEmpty(netPluginSummary.getUpTime()))
            {
                mUpTimeTextView.setVisibility(View.VISIBLE);
                mUpTimeTextView.setText(joinLabel(uptimeLabel, netPluginSummary.getUpTime()));
            }
            else
            {
                mUpTimeTextView.setVisibility(View.GONE);
            }
            
            // 版本
            String newVersionLabel = getString(R.string.version_new);
            if (netPluginSummary.getShowVersion() != null && !TextUtils.isEmpty(netPluginSummary.getShowVersion())) 
            {
                mVersionTextView.setText(joinLabel(
                        newVersionLabel, netPluginSummary.getShowVersion()));
                mVersionTextView.setVisibility(View.VISIBLE);
            }
            else
            {
                mVersionTextView.setVisibility(View.GONE);
            }
                    
            // 文件尺寸
            String fileSizeLabel = getString(R.string.file_size);
            if (netPluginSummary.getSize() != null && !TextUtils.isEmpty(netPluginSummary.getSize())) 
            {
                mFileSizeTextView.setText(joinLabel(fileSizeLabel, netPluginSummary.getSize()));
                mFileSizeTextView.setVisibility(View.VISIBLE);
            }
            else
            {
                mFileSizeTextView.setVisibility(View.GONE);
            }
        }
    }
    
    private String joinLabel(String label, String info)
    {
        // Example: label "Size" and info "2MB" give "Size  2MB", with two spaces between them.
        return label + "  " + info;
    }
    
    private void setDownloadingState()
    {
        // The download-phase states all show the off icon and the not-installed status. The busy
        // ones (downloading, installing, enabling) use the disabled background;
        // performInstallAction likewise ignores clicks in states 1, 5 and 8.
        mStateIconImageView.setImageResource(R.drawable.plugin_off);
        mStatusTextView.setText(R.string.not_installed);
        mStatusTextView.setTextColor(getResources().getColor(R.color.plugin_status_disable_color));
        
        String percentStrTxt = getString(R.string.download_item_action_downloading) + 
                getString(R.string.ellipsize);
        mInstallButton.setText(percentStrTxt);
        mSetupLayout.setVisibility(View.GONE);
        mInstallButton.setBackgroundResource(R.drawable.plugin_detail_disable);
        mInstallButton.setTextColor(getResources().getColor(R.color.plugin_disable));
    }
    
    private void setDownloadRetryState()
    {
        mStateIconImageView.setImageResource(R.drawable.plugin_off);
        mStatusTextView.setText(R.string.not_installed);
        mStatusTextView.setTextColor(getResources().getColor(R.color.plugin_status_disable_color));
        
        // Download retry (state 6) and retry (state 3) look the same but use different string
        // resources.
        mInstallButton.setText(getString(R.string.donwload_context_menu_retry));
        mSetupLayout.setVisibility(View.GONE);
        mInstallButton.setBackgroundResource(R.drawable.plugin_retry_selector);
        mInstallButton.setTextColor(Color.WHITE);
    }
    
    private void setInstallingState()
    {
        mStateIconImageView.setImageResource(R.drawable.plugin_off);
        mStatusTextView.setText(R.string.not_installed);
        mStatusTextView.setTextColor(getResources().getColor(R.color.plugin_status_disable_color));
        String installingTxt = getString(R.string.download_item_action_installing) + 
                getString(R.string.ellipsize);
        mInstallButton.setText(installingTxt);
        mSetupLayout.setVisibility(View.GONE);
        mInstallButton.setBackgroundResource(R.drawable.plugin_detail_disable);
        mInstallButton.setTextColor(getResources().getColor(R.color.plugin_disable));
    }
    
    private void setRetryState()
    {
        mStateIconImageView.setImageResource(R.drawable.plugin_off);
        mStatusTextView.setText(R.string.not_installed);
        mStatusTextView.setTextColor(getResources().getColor(R.color.plugin_status_disable_color));
        
        mInstallButton.setText(getString(R.string.download_item_action_retry));
        mSetupLayout.setVisibility(View.GONE);
        mInstallButton.setBackgroundResource(R.drawable.plugin_retry_selector);
        mInstallButton.setTextColor(Color.WHITE);
    }
    
    private void setContinueState()
    {
        mStateIconImageView.setImageResource(R.drawable.plugin_off);
        mStatusTextView.setText(R.string.not_installed);
        mStatusTextView.setTextColor(getResources().getColor(R.color.plugin_status_disable_color));
        
        mInstallButton.setText(getString(R.string.donwload_context_menu_continue));
        mSetupLayout.setVisibility(View.GONE);
        mInstallButton.setBackgroundResource(R.drawable.plugin_retry_selector);
        mInstallButton.setTextColor(Color.WHITE);
    }
    
    private void setEnablingState()
    {
        // Enabling keeps the on icon and the normal status, but the button is shown as busy.
        mStateIconImageView.setImageResource(R.drawable.plugin_on);
        mStatusTextView.setText(R.string.settings_skin_local_normal);
        mStatusTextView.setTextColor(getResources().getColor(R.color.plugin_status_enable_color));
        
        String enableStrTxt = getString(R.string.plugin_enableing) + getString(R.string.ellipsize);
        mInstallButton.setText(enableStrTxt);
        mSetupLayout.setVisibility(View.GONE);
        mInstallButton.setBackgroundResource(R.drawable.plugin_detail_disable);
        mInstallButton.setTextColor(getResources().getColor(R.color.plugin_disable));
    }
    
    private void setDefaultState()
    {
        // Default look for a server-only plugin in any state without its own branch.
        mStateIconImageView.setImageResource(R.drawable.plugin_off);
        mStatusTextView.setText(R.string.not_installed);
        mStatusTextView.setTextColor(getResources().getColor(R.color.plugin_status_disable_color));
        
        mSetupLayout.setVisibility(View.GONE);
        mInstallButton.setBackgroundResource(R.drawable.plugin_update_selector);
        mInstallButton.setTextColor(Color.WHITE);
        mInstallButton.setText(R.string.plugin_install);
    }
    
    private void resetState()
    {
        // Clears the page data before a new intent is loaded; loadPluginInfo sets mPluginPackage
        // again.
        mIsPackageOnly = false;
        mLoacalPluginSummary = null;
        mServerPluginSummary = null;
        mButtonState = 0;
        mShowState = 0;
    }
    
    @Override
    protected void onDestroy() 
    {
        super.onDestroy();
        // From here on, onServiceConnected and onPluginState ignore late callbacks.
        mIsDestroyed = true;
        
        if (mPluginManager != null)
        {
            mPluginManager.removePluginResultListener(this);
        }
        unbindServices();
        unregisterReceiver(mPackageReceiver);

        // Pending handler messages of each what used here are dropped, so none of them is
        // delivered after teardown.
        mPluginDetailHandler.removeMessages(0);
        mPluginDetailHandler.removeMessages(3);
        mPluginDetailHandler.removeMessages(2);
        mPluginDetailHandler.removeMessages(1);
        mPluginDetailHandler.removeMessages(6);
        mPluginDetailHandler.removeMessages(MSG_AFTER_FILE_CHANGE);
    }
    
    private void unbindServices()
    {
        if(Logging.isDebugLogging()) {
            Logging.e(TAG, "unbindService : mImeDataService " + mImeDataService +", mAssistProcessService " + mAssistProcessService);
        }
        ServiceRegistry.unregisterService(this, 19);
        mImeDataService = null;
        if (mPluginRequester != null)
        {
            // Cancels the request whose id was stored by requestNetInfo.
            mPluginRequester.cancelRequest(mRequestId);
            mPluginRequester = null;
        }
        if (mDownloadHelper != null)
        {
        	// The observer is unbound before the helper is destroyed.
        	mDownloadHelper.unBindObserver(mDownloadCallback);
        	mDownloadHelper.hideDownload();
        	mDownloadHelper.destory();
        	mDownloadHelper = null;
        }
        FIGI.getBundleContext().unBindService(this);
        mAssistProcessService = null;
        mDownloadHelper = null;
    }
    
    @Override
    protected void onNewIntent(final Intent intent)
    {
        // A reused page repaints from scratch: loading form first, then cleared data, then the new
        // intent.
        setLoadingState();
        resetState();
        loadPluginInfo(intent);
        
        // If the service is still connected, the requester is rebuilt at once. Otherwise a new
        // bind leads to onServiceConnected.
        if (mAssistProcessService != null)
        {
            initRequester();
        }
        else
        {
            bindServices();
        }
        super.onNewIntent(intent);
    }

    private void closeActivity()
    {
        this.finish();
    }

    private void enablePlugin(boolean fromDetail)
    {
        // fromDetail marks only the update button as enabling (8); otherwise the whole page goes
        // to 8, so performInstallAction ignores clicks until a result repaints it.
        if (fromDetail)
        {
            mButtonState = 8;
            setUpdateButtonState(mButtonState);
        }
        else
        {
            mShowState = 8;
            applyState(mShowState);
        }
        
        if (!SdCardUtils.checkSDCardStatus())
        {
            mToast = ToastUtils.showToastTip(PluginDetailActivity.this, mToast, R.string.setting_sdcard_not_exist);
        }
        else
        {
            String pluginId = null;
            if(mLoacalPluginSummary != null)
            {
                pluginId = mLoacalPluginSummary.getPluginId();
            }
        
            // 悬浮键盘插件特殊处理
            if ("e0b1bba0-922f-11e4-b4a9-0800200c9a66".equals(pluginId))
            {
                // One fixed id is enabled through the config source and goes straight to state 10
                // without the plugin manager. If there is no config source, it falls through to
                // the manager path.
                KeyboardSettings configManager = 
                        mImeDataService.getConfigSource();
                if (configManager != null)
                {
                    configManager.setFloatKeyboardEnabled(true);
                    mShowState = 10;
                    applyState(mShowState);
                    return;
                }
            }
            else if ("1234567".equals(pluginId)){
                // The other fixed id only flips a setting and is likewise done at once.
                Settings.setTextTranslateEnabled(true);
                mShowState = 10;
                applyState(mShowState);
                return;
            }
            
            // Other plugins are enabled by the manager, and the outcome comes back through
            // onPluginState. Without a local id, only a failure toast is shown.
            if (!TextUtils.isEmpty(pluginId))
            {
                mPluginManager.enablePlugin(pluginId);
            }
            else
            {
                mToast = ToastUtils.showToastTip(PluginDetailActivity.this, 
                        mToast, R.string.skin_toast_enable_failed);
            }                
        }
    }

    private void setEnabledState()
    {
        // Does nothing while finishing or when already at 10, so duplicate enable notices do not
        // repaint.
        if (!isFinishing() && mShowState != 10)
        {
            mShowState = 10;
            applyState(mShowState);
        }
    }

    public void onPluginEnabled()
    {
        mShowState = 10;
        // State 10 is recorded even without a local summary, but the page is painted only when one
        // exists.
        if (mLoacalPluginSummary != null)
        {
            applyState(mShowState);
        }
    }
    
    public void onPluginReset(String packageName)
    {
        // Resets for other packages are ignored. Otherwise the plugin is installed again by
        // package id, and the page state returns to 0.
        if (mPluginPackage.equals(packageName))
        {
            if (mPluginManager != null){
                mPluginManager.installPlugin(mPluginPackage, null, (DownloadExtraBundle)null, null);
            }
            mShowState = 0;
            
            // 显示重新网络请求的状态
            if (mServerPluginSummary == null)
            {
                // Without server details, the page goes back to the package-only path and asks the
                // network again. With them, state 0 is painted at once.
                resetState();
                mIsPackageOnly = true;

                if (!NetworkUtils.isNetworkAvailable(this))
                {
                    setLoadingState();
                    showLoadError();
                }
                else
                {
                    requestNetInfo();
                }
            }
            else
            {
                applyState(mShowState);
            }
        }
    }
    
    private void applyNetInfo(BasicInfo info)
    {
        // Only the first entry of a successful answer is used. A failure or an empty list shows
        // the reload form and a no-data toast.
        if (info != null && info.isSuccessful())
        {
            NetPluginRes res = (NetPluginRes) info;
            mStatUrl = res.getStatUrl();
            List<NetPluginSummary> summayList = res.getNetPluginInfos();
            if (summayList != null && summayList.size() > 0)
            {
                NetPluginSummary summary = summayList.get(0);
                
                // 如果本地有版本，而且服务器小于等于本地版本号就不显示更新按钮了
                if (mLoacalPluginSummary != null && 
                        summary.getPluginVersion() <= 
                        mLoacalPluginSummary.getPluginVersion())
                {
                    mServerPluginSummary = null;
                }
                else
                {
                    mServerPluginSummary = summary;
                }
                // 更新UI
                showContent();
                // updateSummaryViews recomputes the state from the registry and package checks
                // before painting.
                updateSummaryViews();
                return;
            }
        }
        
        showLoadError();
        mToast = ToastUtils.showToastTip(this, mToast, R.string.setting_no_data);
    }

    private void onDownloadClick()
    {
        if(mServerPluginSummary == null && mLoacalPluginSummary == null)
        {
            mToast = ToastUtils.showToastTip(this, mToast, R.string.plugin_no_file);
        }
        else
        {
            if (mLoacalPluginSummary != null)
            {
                String pluginId = mLoacalPluginSummary.getPluginId();
                // 已启动，点击时就是按钮“停用”
                if(mShowState == 10)
                {
                    // 第三方插件按钮为启动，非第三方插件按钮为停用
                    if (mLoacalPluginSummary.isThirdApkPlugin())
                    {
                        openPluginEntry(mLoacalPluginSummary);
                    }
                    else
                    {
                        // 停用插件
                        disablePlugin();
                    }
                    return;
                }
                else if (mPluginManager != null && 
                        mShowState == 4 && 
                        PluginUtils.isBuiltinKeyboardPackage(pluginId)) 
                {
                    mShowState = 5;
                    applyState(mShowState);
                    mPluginManager.installPlugin(null, mLoacalPluginSummary.getPluginPath(), null, null);
                    return;
                }
            }
            
            PluginSummary summary = mLoacalPluginSummary != null ? mLoacalPluginSummary : mServerPluginSummary;
            if (summary != null)
            {
                // 不是第三方插件
                if (!summary.isThirdApkPlugin())
                {
                    // Non-APK plugins are downloaded from the server summary. When that is null,
                    // downloadPlugin shows only the no-file toast.
                    downloadPlugin(mServerPluginSummary, false);
                }
                else
                {
                    if (mLoacalPluginSummary != null)
                    {
                        // 判断资源文件是否存在
                        if (!PluginUtils.isPluginFileExist(mLoacalPluginSummary))
                        {
                            mToast = ToastUtils.showToastTip(this, mToast, R.string.plugin_no_file);
                        }
                        else
                        {
                            enablePlugin(true);
                        }
                    }
                    else
                    {
                        downloadPlugin(mServerPluginSummary, false);
                    }
                }
            }
        }
    }

    private void openPluginEntry(PluginSummary summary)
    {
        Bundle bundle = new Bundle();
        // The launch bundle turns commit support off.
        bundle.putBoolean("key_is_support_commit", false);
        if (summary != null){
            PluginUtils.launchPlugin(this, mPluginPackage, summary.getClassPath(), bundle);
        }
    }

    private void disablePlugin()
    {
        // Mirrors enablePlugin: the two fixed ids change settings and repaint at once as 7; all
        // other plugins go through the manager, and a successful result comes back through
        // onPluginState as type 3.
        if ("e0b1bba0-922f-11e4-b4a9-0800200c9a66".equals(mPluginPackage))
        {
            KeyboardSettings configManager = 
                    mImeDataService.getConfigSource();
            if (configManager != null)
            {
                configManager.setFloatKeyboardEnabled(false);
                mShowState = 7;
                applyState(mShowState);
                return;
            }
        }
        else if ("1234567".equals(mPluginPackage)){
            // The translate feature is both disabled and switched off.
            Settings.setTextTranslateEnabled(false);
            Settings.setTextTranslateOn(false);
            mShowState = 7;
            applyState(mShowState);
            return;
        }
        mPluginManager.disablePlugin(mPluginPackage);
    }
    
    private void downloadPlugin(NetPluginSummary summary, boolean fromUpdateButton)
    {
        // Checks run in order: SD card, network, summary. The first failure shows its toast, and
        // nothing is downloaded.
        boolean sdcardExists = SdCardUtils.checkSDCardStatus();
        if (!sdcardExists)
        {
            mToast = ToastUtils.showToastTip(PluginDetailActivity.this, mToast, R.string.setting_sdcard_not_exist);
        }
        else if(!NetworkUtils.isNetworkAvailable(this))
        {
            mToast = ToastUtils.showToastTip(PluginDetailActivity.this, mToast, R.string.tip_suggestion_send_no_net);
        }
        else if (summary == null) 
        {
            mToast = ToastUtils.showToastTip(PluginDetailActivity.this, mToast, R.string.plugin_no_file);
        }
        else
        {
            String url = summary.getDownloadUrl();
            initDownloadHelper();
            // The download starts only when a URL, a helper and the assist service all exist.
            // Otherwise nothing happens and no toast is shown.
            if (url != null && mDownloadHelper != null && mAssistProcessService != null)
            {
                DownloadExtraBundle extraData = new DownloadExtraBundle();
                extraData.putString("app_download_area", "12");
                extraData.putString("app_name", summary.getPluginName());
                extraData.putString("res_id", summary.getPluginId());
                extraData.putString("gid", String.valueOf(12));
                extraData.putString("package_name", summary.getPackageName());
                extraData.putInt("type", summary.getPluginType());
                // need_auto_enable is set to true for every download started here.
                extraData.putBoolean("need_auto_enable", true);
                extraData.putBoolean("plugin_download_from_notice", false);
                extraData.putInt("plugin_download_from_notice_install_way", 
                        summary.isAutoInstall() ? 1 : 0);
                extraData.putString("backup_link_url", summary.getBackupDownloadUrl());
                // Tells update-button downloads apart from main-button ones.
                extraData.putBoolean("plugin_download_from_update", fromUpdateButton);
                // The remote manager is set again right before each download, from the current
                // service connection.
                mDownloadHelper.setIRemoteDownloadManager(mAssistProcessService.getDownloadHelper());
                mDownloadHelper.download(14, 
                        summary.getPluginName(), 
                        summary.getBasicDesc(), 
                        summary.getDownloadUrl(),
                        DownloadUtils.getDownloadPath(),
                        extraData,
                        262155);
                // Statistics and the operation log are sent only after a download has been
                // started.
                PluginUtils.postDownloadStatistics(this, mAssistProcessService, mStatUrl, summary.getIndex());
                
                logDownloadOp(extraData);
            }
        }
    }
    
    private void logDownloadOp(DownloadExtraBundle extraData)
    {
        // A TreeMap keeps the keys sorted. Fields that are empty in the extras are left out.
        TreeMap<String, String> logInfoMap = new TreeMap<String, String>();
        logInfoMap.put("opcode", "FT05206");
        
        String packageName = extraData.getString("package_name");
        if (!TextUtils.isEmpty(packageName))
        {
            logInfoMap.put("d_pkg", packageName);
        }
        
        String resId = extraData.getString("res_id");
        if (!TextUtils.isEmpty(resId))
        {
            logInfoMap.put("d_resid", resId);
        }
        
        String appName = extraData.getString("app_name");
        if (!TextUtils.isEmpty(appName))
        {
            logInfoMap.put("d_appname", appName);
        }
        
        String downloadArea = extraData.getString("app_download_area");
        if (!TextUtils.isEmpty(downloadArea))
        {
            logInfoMap.put("d_download_area", downloadArea);
        }
        
        LogAgent.collectOpLog(logInfoMap, "oplog_settle");
    }

    private void initDownloadHelper()
    {
        // The helper is created once per connection, and its remote manager is refreshed. The
        // observer for type 14 is bound on every call.
        if (mAssistProcessService != null)
        {
            if (mDownloadHelper == null)
            {
                mDownloadHelper = new DownloadHelperImpl(this, mAssistProcessService.getDownloadHelper());
            }
            mDownloadHelper.setIRemoteDownloadManager(mAssistProcessService.getDownloadHelper());
            mDownloadHelper.bindObserver(14, mDownloadCallback);
        }
    }
    
    private void performInstallAction()
    {
        // States 1, 5 and 8 are busy, so the click does nothing. 7 and 9 lead to enable; every
        // other state goes to onDownloadClick, which also covers 10 (disable or launch).
        if (mShowState != 1 
                && mShowState != 5
                && mShowState != 8)
        {
            if(mLoacalPluginSummary == null && mServerPluginSummary == null)
            {
                mToast = ToastUtils.showToastTip(PluginDetailActivity.this, 
                        mToast, R.string.plugin_no_file);
            }
            else if (mShowState == 7 
                    || mShowState == 9)
            {
                enablePlugin(false);
            }
            else
            {
                onDownloadClick();
            }
        }
    }
    
    // 点击更新按钮
    private void onUpdateClick() 
    {
        // Network is checked first. A missing server summary or download URL ends in the no-data
        // toast.
        if (!NetworkUtils.isNetworkAvailable(this))
        {
            mToast = ToastUtils.showToastTip(PluginDetailActivity.this, 
                    mToast, R.string.tip_suggestion_send_no_net);
            return;
        }
        if (mServerPluginSummary != null) 
        {
            String url = mServerPluginSummary.getDownloadUrl();
            if (url != null) 
            {
                downloadPlugin(mServerPluginSummary, true);
                return;
            }
        }
        mToast = ToastUtils.showToastTip(PluginDetailActivity.this, 
                mToast, R.string.setting_no_data);
    }
    
    private void applyDownloadInfo(DownloadObserverInfo info)
    {
        // Only events whose URL equals the server summary's download URL count; events for other
        // downloads are ignored.
        int status = info.getStatus();
        String url = info.getUrl();

        int retState = 0;
        
        boolean update = false;
        
        String serverUrl = null;
        if(mServerPluginSummary != null && mLoacalPluginSummary != null)
        {
            serverUrl = mServerPluginSummary.getDownloadUrl();
            // With both summaries the download is an update. Its progress goes to the update
            // button, and the main state stays as it is.
            update = true;
        }
        else if (mServerPluginSummary != null)
        {
            serverUrl = mServerPluginSummary.getDownloadUrl();
        }
        
        if(serverUrl != null && serverUrl.equals(url))
        {
            // 下载状态转换为界面状态
            if (status == 4 || status == 7)
            {
                retState = 5;
            }
            else if(status == 6)
            {
                retState = 3;
            }
            else if(status == 2 
                    || status == 1
                    || status == 3)
            {
                retState = 1;
            }
            else if(status == 5)
            {
                retState = 2;
            }
            else if(status == 8)
            {
                // On status 8, the registry's summary becomes the local one and the server summary
                // is dropped, so the update button hides.
                PluginHolder holder = null;
                if (mPluginManager != null && !TextUtils.isEmpty(mPluginPackage))
                {
                    holder = mPluginManager.getPluginData(mPluginPackage);
                }
                if (holder != null)
                {
                    mLoacalPluginSummary = holder.getSummary();
                    mServerPluginSummary = null;
                    
                    setUpdateButtonState(mButtonState);
                }
                
                // 错误码单独判断
                int errorCode = info.getErrorCode();
                if (errorCode == 0)
                {
                    // The enable the download asked for may have reported before this result gave
                    // the page its local summary (onPluginState drops it then): the holder tells.
                    retState = holder != null && holder.getSummary().isEnable() ? 10 : 7;
                }
                else if (errorCode == 700000)
                {
                    // Code 700000 posts handler what 2 and resets the state to 0.
                    mPluginDetailHandler.sendEmptyMessage(2);
                    retState = 0;
                }
                else
                {
                    // Other codes show the error toast and reset the state to 0.
                    showDownloadError(errorCode, info.getUrl());
                    retState = 0;
                }
            }
            else
            {
                retState = 0;
            }
            
            // 显示升级的状态
            if (update)
            {
                mButtonState = retState;
            }
            else
            {
                mShowState = retState;
            }
            // Either way the page is repainted from the main state.
            applyState(mShowState);
        }
    }

    private void showDownloadError(int errorCode, String url)
    {
        // The URL is compared again. At status 8 the server summary is already null, so no repaint
        // happens here, and the caller's applyState does it. mButtonState moves to retry only when
        // a server summary remains.
        mToast = PluginUtils.showErrorToast(this, mToast, errorCode);
        
        String serverUrl = null;
        if(mServerPluginSummary != null)
        {
            serverUrl = mServerPluginSummary.getDownloadUrl();
            mButtonState = 6;
        }
        if(serverUrl != null && serverUrl.equals(url))
        {
            applyState(mShowState);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back hands the current local summary, state and update info to the caller as the
            // result. Without a local summary, no result is set.
            if (mLoacalPluginSummary != null)
            {
                Intent intent = new Intent();
                intent.putExtra(KEY_PLUGIN_PACKAGE, mLoacalPluginSummary.getPluginId());
                intent.putExtra(PLUGIN_SUMMARY, mLoacalPluginSummary);
                intent.putExtra(PLUGIN_SHOW_STATE, mShowState);
                intent.putExtra(PLUGIN_IS_LOCAL, true);
                if (mServerPluginSummary != null)
                {
                    intent.putExtra(PLUGIN_IS_UPDATE, true);
                }
                intent.putExtra(PLUGIN_UPDATE_INFO, mServerPluginSummary);
                setResult(RESULT_OK, intent);
            }
            closeActivity();
        }
        // The key event still goes to the base class after finish is requested.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPluginState(int defaultSpecType, String packageName, int code)
    {
        // 还是本地插件
        if (!mIsDestroyed && mLoacalPluginSummary != null && 
                mLoacalPluginSummary.getPluginId().equals(packageName))
        {
            // Type 2 with code 0 leads to the enabled state, and type 3 with code 0 to state 7.
            // Other types are ignored.
            switch (defaultSpecType) 
            {
            case 2:
                if (code == 0)
                {
                    // 如果是第三方APK，还必须要判断本地要存在此APK
                    if (mLoacalPluginSummary != null && 
                            mLoacalPluginSummary.isThirdApkPlugin() &&
                            !PackageUtils.isPackageInstalled(this.getApplicationContext(), packageName) && 
                            !GreenPluginUtils.isGreenInstallByPackageName(packageName))
                    {
                        // A third-party APK whose package is missing is shown as 9 instead of
                        // enabled.
                        mShowState = 9;
                        applyState(mShowState);
                    }
                    else
                    {
                        setEnabledState();
                    }
                }
                else if (code == 700000)
                {
                    // 700000 goes back to 7 without a toast.
                    mShowState = 7;
                    applyState(mShowState);
                }
                else
                {
                    // Any other code gives 9. Only non-APK plugins show the error toast.
                    mShowState = 9;
                    if (!mLoacalPluginSummary.isThirdApkPlugin())
                    {
                        mToast = PluginUtils.showErrorToast(this, mToast, code);
                    }
                    applyState(mShowState);
                }
                break;
            case 3:
                if (code == 0)
                {
                    mShowState = 7;
                    applyState(mShowState);
                }
                break;
            default:
                break;
            }
        }
    }
}
