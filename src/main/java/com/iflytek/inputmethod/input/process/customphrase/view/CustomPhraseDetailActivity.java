/*
 * Shows the settings page for the custom phrase feature: an on/off status block, a button that
 * toggles the feature, and option rows for adding, importing, exporting and backup/recovery.
 * onCreate fills the static views and then binds three bundle services; the listener classes in
 * the app package store each service back into this activity through the static accessors and then
 * call back into it, for example to refresh the status or add the option rows. Import, export and
 * enabling run as background tasks submitted to AsyncExecutor.executeSerial under one shared key.
 * Those tasks and the dialog listeners read and write the activity's state, such as the progress
 * dialog, the source list and the selected index, only through the static accessors. Results come
 * back through showResult, which maps numeric result codes to a toast or an alert.
 */
package com.iflytek.inputmethod.input.process.customphrase.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ToolbarItemBuilder;
import app.CustomPhrasePaths;
import app.PhraseSource;
import app.BdPhraseParser;
import app.IniPhraseParser;
import app.CustomPhraseDetailServiceListener;
import app.SourceChoiceListener;
import app.SourceConfirmListener;
import app.SourceCancelListener;
import app.ImportPhraseTask;
import app.FileSelectListener;
import app.DetailMainProcessListener;
import app.AssistServiceListener;
import app.AddPhraseClickListener;
import app.ImportClickListener;
import app.ExportClickListener;
import app.BackupRecoverClickListener;
import app.EnablePhraseTask;
import app.ExportPhraseTask;
import app.PhraseActionHelper;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.blc.entity.ProtocolParams;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.common.view.dialog.FileAlertDialogBuilder;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.appconfig.interfaces.AppconfigAidl;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhrase;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhraseDataManager;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseGroupData;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.main.R;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handles only the toggle button's clicks itself; every option row and dialog gets its own
 * listener object that holds this activity.
 */
public class CustomPhraseDetailActivity extends FlytekActivity implements View.OnClickListener
{
    private TextView titleView;
    private ImageView pluginIcon;
    private TextView pluginName;
    private ImageView pluginStateIcon;
    private TextView pluginStatus;
    private TextView descriptionView;
    private TextView descriptionTitleView;
    private Button installButton;
    private LinearLayout setupLayout;

    /**
     * Set by the custom-phrase service listener once binding succeeds; it stays null until then,
     * and onClick ignores clicks while it is null.
     */
    private ICustomPhrase customPhrase;
    private IMainProcess mainProcess;
    private AssistProcessService assistProcessService;
    private Context context;
    /**
     * Rebuilt by loadSources each time the source chooser opens, so it holds only sources whose
     * files exist at that moment.
     */
    private ArrayList<PhraseSource> sourceList;
    /**
     * Index into the chooser's item array, written by the choice listener and read by the confirm
     * listener; 0 matches the dialog's initially checked item.
     */
    private int selectedIndex = 0;
    DisplayMetrics displayMetrics;
    /**
     * Kept so the file-selection listener can reach the open file dialog through getFileDialog.
     */
    private AlertDialog fileDialog;
    private ICustomPhraseDataManager dataManager;
    private PhraseActionHelper helper;
    /**
     * Shared by import and export; the background tasks reach it through getProgressDialog, so
     * only one progress dialog is tracked at a time.
     */
    private Dialog progressDialog;

    // Accessors used by the listener and task classes in the app package
    public static int setSelectedIndex(CustomPhraseDetailActivity activity, int index)
    {
        // Called by the chooser's choice listener; the value is returned so the caller can use it
        // inline.
        activity.selectedIndex = index;
        return index;
    }

    /**
     * The setters return their argument, so a listener can assign and test the bound service in
     * one expression.
     */
    public static AssistProcessService setAssistProcessService(CustomPhraseDetailActivity activity, AssistProcessService service)
    {
        activity.assistProcessService = service;
        return service;
    }

    public static ICustomPhrase getCustomPhrase(CustomPhraseDetailActivity activity)
    {
        return activity.customPhrase;
    }

    public static ICustomPhrase setCustomPhrase(CustomPhraseDetailActivity activity, ICustomPhrase phrase)
    {
        activity.customPhrase = phrase;
        return phrase;
    }

    public static ICustomPhraseDataManager setDataManager(CustomPhraseDetailActivity activity, ICustomPhraseDataManager manager)
    {
        activity.dataManager = manager;
        return manager;
    }

    public static IMainProcess setMainProcess(CustomPhraseDetailActivity activity, IMainProcess process)
    {
        activity.mainProcess = process;
        return process;
    }

    /**
     * The static wrappers give the listener and task classes access to private methods; each
     * simply forwards to the matching instance method.
     */
    public static void startImport(CustomPhraseDetailActivity activity, PhraseSource source)
    {
        activity.importFromSource(source);
    }

    /**
     * The raw List is passed into showFileDialog's List<File> parameter unchanged, so callers must
     * supply File elements.
     */
    public static void openFileDialog(CustomPhraseDetailActivity activity, File fileDir, List fileList)
    {
        activity.showFileDialog(fileDir, fileList);
    }

    public static void updateStatus(CustomPhraseDetailActivity activity)
    {
        activity.refreshStatus();
    }

    public static void showResult(CustomPhraseDetailActivity activity, int resultCode)
    {
        activity.showResultMessage(resultCode);
    }

    public static void addOptions(CustomPhraseDetailActivity activity)
    {
        activity.addOptionViews();
    }

    public static void loadDefaults(CustomPhraseDetailActivity activity)
    {
        activity.loadDefaultPhrases();
    }

    public static void chooseSource(CustomPhraseDetailActivity activity)
    {
        activity.showSourceChooser();
    }

    public static void startExport(CustomPhraseDetailActivity activity)
    {
        activity.exportData();
    }

    public static void checkLogin(CustomPhraseDetailActivity activity)
    {
        activity.checkLoginAndSettings();
    }

    public static ICustomPhraseDataManager getDataManager(CustomPhraseDetailActivity activity)
    {
        return activity.dataManager;
    }

    public static PhraseActionHelper getHelper(CustomPhraseDetailActivity activity)
    {
        return activity.helper;
    }

    public static ArrayList<PhraseSource> getSourceList(CustomPhraseDetailActivity activity)
    {
        return activity.sourceList;
    }

    public static int getSelectedIndex(CustomPhraseDetailActivity activity)
    {
        return activity.selectedIndex;
    }

    public static Dialog getProgressDialog(CustomPhraseDetailActivity activity)
    {
        return activity.progressDialog;
    }

    public static AlertDialog getFileDialog(CustomPhraseDetailActivity activity)
    {
        return activity.fileDialog;
    }

    public static Context getActivityContext(CustomPhraseDetailActivity activity)
    {
        return activity.context;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        // The no-title feature must be requested before setContentView, or the window call fails
        // once content has been set.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customphrase_detail);
        // context is stored before initViews and the service binding, because the helper and later
        // dialogs use it.
        context = this;
        initViews();
        initPluginInfo();
        // Binding comes last so that any service callback finds the views already in place. The
        // listener fields are initialised at construction, so they are non-null here.
        bindServices();
    }

    private void initViews()
    {
        // Cached for the density-scaled margins in addOptionViews and for the row builders.
        displayMetrics = getResources().getDisplayMetrics();
        pluginIcon = (ImageView) findViewById(R.id.plugin_icon);
        pluginName = (TextView)findViewById(R.id.plugin_name);
        pluginStateIcon = (ImageView)findViewById(R.id.plugin_state_icon);
        pluginStatus = (TextView)findViewById(R.id.plugin_status);
        titleView = (TextView)findViewById(R.id.title);
        // The generic title and description heading are hidden and the setup container is made
        // visible; addOptionViews later sets that container's visibility again from the feature
        // status.
        titleView.setVisibility(View.GONE);
        descriptionTitleView =(TextView)findViewById(R.id.plugin_description_title); 
        descriptionTitleView.setVisibility(View.GONE);
        descriptionView =(TextView)findViewById(R.id.plugin_description);
        installButton = (Button)findViewById(R.id.pulgin_install_btn);
        installButton.setOnClickListener(this);
        setupLayout = (LinearLayout)findViewById(R.id.plugin_setup);
        setupLayout.setVisibility(View.VISIBLE);
        helper = new PhraseActionHelper(this, this);
    }
    
    BundleServiceListener customPhraseListener = new CustomPhraseDetailServiceListener(this);

    private void bindServices()
    {//绑定服务
        // Each service is bound with a field-held listener, so onDestroy can unbind with the very
        // same instances.
        getBundleContext().bindService(ICustomPhrase.class.getName(), customPhraseListener);
        getBundleContext().bindService(IMainProcess.class.getName(), mainProcessListener);
        getBundleContext().bindService(AssistProcessService.class.getName(), assistProcessListener); 
    }
    private void initPluginInfo()
    {
        pluginIcon.setImageResource(R.drawable.customphrase_ic_settings_customphrase);
        pluginName.setText(getResources().getString(R.string.menu_self_phrase));
        descriptionView.setText(getResources().getString(R.string.customphrase_plugin_desc));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not scaled by density; on a 2.0-density screen 25 px is
        // only 12.5 dp.
        params.setMargins(25, 25, 25, 40);
        descriptionView.setLayoutParams(params);
        // setTextSize(float) uses scaled pixels (sp), so 16 follows the user's font-size setting.
        descriptionView.setTextSize(16);
    }
    
    /**
     * Builds four clickable rows and appends them to setupLayout. It reads customPhrase, so it
     * must run after that service is bound. Each call appends another full set of rows.
     */
    private void addOptionViews(){
        LinearLayout optionLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 10 dp side margins become pixels here; at density 3.0 that is 30 px on each side.
        params.leftMargin = (int) (10 * displayMetrics.density);
        params.rightMargin = (int) (10 * displayMetrics.density);
        optionLayout.setLayoutParams(params);  
        optionLayout.setOrientation(LinearLayout.VERTICAL);
        
       //Add
        ToolbarItemBuilder viewCreator = new ToolbarItemBuilder(this, 1, getResources().getString(R.string.customphrase_add), displayMetrics);
        // Only the add row gets a trailing arrow icon, which is appended after the builder has
        // produced the row's layout.
        LinearLayout addLayout = (LinearLayout)viewCreator.build();
        addLayout.setOnClickListener(new AddPhraseClickListener(this));
        ImageView addImageView = createArrowIcon();
        addLayout.addView(addImageView);
        optionLayout.addView(addLayout);
        
        //导入
        viewCreator = new ToolbarItemBuilder(this, 2, getResources().getString(R.string.customphrase_import), displayMetrics);
        View importLayout = viewCreator.build();
        importLayout.setOnClickListener(new ImportClickListener(this));
        optionLayout.addView(importLayout);
        
        //导出
        viewCreator = new ToolbarItemBuilder(this, 2, getResources().getString(R.string.customphrase_export), displayMetrics);
        View exportLayout = viewCreator.build();
        exportLayout.setOnClickListener(new ExportClickListener(this));
        optionLayout.addView(exportLayout);
        
        //备份
        viewCreator = new ToolbarItemBuilder(this, 3, getResources().getString(R.string.customphrase_backup_recover), displayMetrics);
        View backupLayout = viewCreator.build();
        backupLayout.setOnClickListener(new BackupRecoverClickListener(CustomPhraseDetailActivity.this));
        optionLayout.addView(backupLayout);
        
        if(optionLayout != null && setupLayout != null)
        {
            setupLayout.addView(optionLayout);
        }
        // The rows are shown only when the status is 1, the same value refreshStatus treats as
        // enabled; any other status hides them.
        if( 1 == customPhrase.getCustomPhraseStatus())
            setupLayout.setVisibility(View.VISIBLE);
        else
            setupLayout.setVisibility(View.GONE);
    } 
    
    /**
     * Three display states: status 1 shows the on icon and the disable label, status 2 shows the
     * off icon with the enable label, and any other value shows the not-installed text with the
     * install label.
     */
    private void refreshStatus()
    {
        if(1 == customPhrase.getCustomPhraseStatus())
        {
            pluginStateIcon.setImageResource(R.drawable.plugin_on);
            pluginStatus.setText(R.string.settings_skin_local_enable);
            pluginStatus.setTextColor(getResources().getColor(R.color.plugin_status_enable_color));
            installButton.setText(getString(R.string.disable_text));
        }else
        {
            pluginStateIcon.setImageResource(R.drawable.plugin_off);
            // The status is read again here instead of being cached, so each branch reflects the
            // service's current value.
            if(2 == customPhrase.getCustomPhraseStatus())
            {
                pluginStatus.setText(R.string.settings_skin_local_normal);
                pluginStatus.setTextColor(getResources().getColor(R.color.plugin_status_enable_color));
                installButton.setText(R.string.plugin_enable);
            }else
            {
                pluginStatus.setText(R.string.not_installed);
                pluginStatus.setTextColor(getResources().getColor(R.color.plugin_status_disable_color));
                installButton.setText(R.string.download_item_action_install);
            }
        }
    }
    
    private BundleServiceListener mainProcessListener = new DetailMainProcessListener(this);
    
    private BundleServiceListener assistProcessListener = new AssistServiceListener(this);
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listeners are unbound only after super.onDestroy, using the same instances passed to
        // bindService.
        getBundleContext().unBindService(customPhraseListener);
        getBundleContext().unBindService(mainProcessListener);
        getBundleContext().unBindService(assistProcessListener);
    }

    @Override
    public void onClick(View v) 
    {
        // Clicks before the custom-phrase service is bound are ignored, because every branch below
        // calls into it.
        if(customPhrase == null)
            return ;
        switch(v.getId())
        {//启用，并且为第一次安装添加默认词条
            case R.id.pulgin_install_btn:
            {
                if (1 == customPhrase.getCustomPhraseStatus()) 
                {
                    // Turning off moves status 1 to 2. The engine's data is removed first, so that
                    // cached phrases are not offered while the feature is paused.
                    customPhrase.removeAllDataFromEngin();//暂停自定义词条时，清空引擎缓存
                    customPhrase.setCustomePhraseStatus(2);
                    refreshStatus();
                    setupLayout.setVisibility(View.GONE);
                } 
                else
                {
                    // Status 3 is the only case that marks a first install and loads the bundled
                    // defaults. If dataManager is not yet bound, loadDefaultPhrases adds nothing,
                    // while the status still changes to 1.
                    if(3 == customPhrase.getCustomPhraseStatus())
                    {//添加默认词条
                        customPhrase.setCustomPhraseFirstInstall(true);
                        loadDefaultPhrases();
                    }
                    customPhrase.setCustomePhraseStatus(1);
                    refreshStatus();
                    setupLayout.setVisibility(View.VISIBLE);
                    // After switching to status 1, EnablePhraseTask does the remaining enable work
                    // in the background, queued with the import and export tasks.
                    runSerialTask();
                }
            }
        }
    }
    
    private void runSerialTask()
    {
        // Import and export use the same key string, so all three task kinds go through the same
        // serial submission key.
        AsyncExecutor.executeSerial(new EnablePhraseTask(this), "CustomPhraseDetailActivity"); 
    }
    
    private void exportData()
    {
        // Any dialog still showing from an earlier import or export is dismissed before the field
        // is overwritten; otherwise it would stay on screen with no reference left to dismiss it.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // The dialog has no buttons or cancel callback here, so ExportPhraseTask is expected to
        // close it through getProgressDialog.
        progressDialog = DialogUtils.createIndeterminateProgressDialog(
                context,
                getString(R.string.customphrase_delete_tips_title),
                getString(R.string.customphrase_exporting), null ,null);
        progressDialog.show();
        AsyncExecutor.executeSerial(new 
                ExportPhraseTask(this), "CustomPhraseDetailActivity"); 
    }
    
    private void checkLoginAndSettings()
    {
        // Both services must be bound; if either is missing, nothing happens and no message is
        // shown.
        if (mainProcess == null || assistProcessService == null) {
            return;
        }

        boolean isLogin = false;

        // 判断是否登录
        if (mainProcess.getBoolean(8210)) {
            IAssistSettings settings = assistProcessService.getSettings();
            String userId = null;

            if (settings != null) {
                userId = settings.getString("setting_user_id");
            }

            // 尽量保证userId不为空，才认为是登录状态
            if ((userId == null) || (userId.equals("0"))) {
                isLogin = false;
            } else {
                isLogin = true;
            }
        }

        if (isLogin) 
        {
            // With a logged-in user, the settings screen is launched directly with a fixed launch
            // code.
            SettingLauncher.launch(this, null, 16896);
        } else {
            IAssistSettings settings = assistProcessService.getSettings();
            AppconfigAidl appConfig = assistProcessService.getAppConfig();

            // The login URL needs both the settings and the app config, so either one being null
            // ends the method without any feedback.
            if (settings == null || appConfig == null) {
                return;
            }

            // The non-blocking lookup can return null, for instance before the address list is
            // ready, and that case also exits silently.
            String url = UrlAddresses.getUrlNonblocking("login");

            if (url == null) {
                return;
            }

            AppConfig acs = new AppConfig(context, appConfig);
            // The URL gains the account, package name and app-config parameters first, and is then
            // passed through basePackUrl.
            url = ProtocolParams.buildUrlParams(url, settings.getString("setting_user_account"), context.getPackageName(), acs);
            url = ProtocolParams.basePackUrl(url);

            String title = context.getString(R.string.app_name);
            CommonSettingUtils.launchLoginActivity(context, url, title, false);
        }
    }
    
    private void showSourceChooser() 
    {
        // The sources are reloaded every time, so a file created or deleted since the last visit
        // is picked up.
        loadSources();
        List<String> arr = new ArrayList<String>();
        if(sourceList != null && sourceList.size() > 0)
        {
            for(PhraseSource s:sourceList)
            {
                arr.add(s.getName());
            }
        }
        // The "choose a file" entry always comes last, so its index equals the number of sources.
        // With both sources present it is index 2; with none it is index 0.
        arr.add(getString(R.string.customphrase_choose_file_title));//文件选择框的标题自定义
        // This is reset to match the dialog's initial selection of 0. Otherwise a confirm without
        // a new choice would reuse the index from an earlier visit.
        selectedIndex = 0;
        Dialog dialog = DialogUtils.createSingleChoiceDialog(
                context,
                getString(R.string.customphrase_choose_file),
                arr.toArray(new String[arr.size()]),
                0,
                new SourceChoiceListener(this),
                  new SourceConfirmListener(this),
                new SourceCancelListener(this)
         );
        dialog.show();
    }
    
    private void loadDefaultPhrases()
    {
        IniPhraseParser loader = new IniPhraseParser();
        // The bundled defaults are parsed from the app's assets with the same parser class that
        // the local source uses.
        List<CustomPhraseGroupData> groupList = loader.parse(getAssets(), "customphrase/cphrase.ini");
        
        // With dataManager still unbound, the parsed defaults are dropped.
        if(dataManager != null)
        {//添加默认词条
            dataManager.updataCustomPhrase(groupList);
        }
    }
    
    private ImageView createArrowIcon()
    {
        ImageView arrowIcon = new ImageView(this);
        arrowIcon.setImageResource(R.drawable.customphrase_rightarrow);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (
                ConvertUtils.convertDipOrPx(this, 20),
                ConvertUtils.convertDipOrPx(this, 20));
        params.gravity = Gravity.CENTER_VERTICAL;
        arrowIcon.setLayoutParams(params);
        return arrowIcon;
    }
    
    private void loadSources()
    {
        sourceList = new ArrayList<PhraseSource>();
        // The two PhraseSource objects are created once and then reused; only the list that holds
        // them is rebuilt on each call.
        if(localSource == null)
            localSource = new PhraseSource(getString(R.string.customphrase_iflytek_name), 
                CustomPhrasePaths.IFLY_PHRASE_PATH, IniPhraseParser.class);
        sourceList.add(localSource);
        
        if(bdSource == null)
            bdSource = new PhraseSource(getString(R.string.customphrase_bd_name),
                CustomPhrasePaths.BAIDU_PHRASE_PATH, BdPhraseParser.class);
        // The insertion order fixes the chooser order: the local source first, then the second
        // one.
        sourceList.add(bdSource);
        // 去掉源文件不存在的来源
        Iterator<PhraseSource> iterator = sourceList.iterator();
        // Removal goes through the iterator, because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException.
        while(iterator.hasNext())
        {
            PhraseSource s = iterator.next();
            File src = new File(s.getPath());
            if(!src.exists())
            {
                iterator.remove();
            }
        }
    }
    
    private PhraseSource localSource;
    private PhraseSource bdSource;

    private void importFromSource(PhraseSource source)
    {
        // This uses the same replace-and-show pattern as exportData, so an import and an export
        // never leave two tracked progress dialogs.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        progressDialog = DialogUtils.createIndeterminateProgressDialog(
                context, 
                getString(R.string.customphrase_delete_tips_title),
                getString(R.string.customphrase_inporting), 
                null, 
                null);
        progressDialog.show();
        
        // The chosen source is handed to ImportPhraseTask, which later reports its outcome through
        // showResult.
        AsyncExecutor.executeSerial(new ImportPhraseTask(this, source), "CustomPhraseDetailActivity");
    }
    
    /**
     * Maps task result codes to feedback, going by the message each case shows. Codes 2 and 6 show
     * the import-failed alert, and 5, 10 and 14 show a success toast instead of a dialog. The
     * export codes are 13 (nothing to export), 11 (export success) and 12 (export failed), while
     * 18, 15, 17 and 9 show the file-missing, file-error, phrase-limit and storage-unmounted
     * alerts. Any other code shows nothing.
     */
    private void showResultMessage(int resultCode)
    {
        Dialog dialog;
        switch(resultCode)
        {
            case 2:
            case 6:
            {//导入失败，提示导入词条文件无效
                dialog = DialogUtils.createAlertDialog(context,
                    getString(R.string.customphrase_delete_tips_title),
                    getString(R.string.customphrase_inport_fail_prompt),
                    getString(R.string.customphrase_dialog_tip_confirm));
                dialog.show();
            }
            break;
            case 5:
            case 10:
            case 14:
            {
                // Import success is the only outcome shown as a toast, which disappears by itself;
                // every other reported case needs the user to confirm an alert.
                ToastUtils.show(context, getString(R.string.customphrase_inport_success), false);
             }
            break;
            case 13:
            {//没有词条可以导出
                dialog = DialogUtils.createAlertDialog(context,
                    getString(R.string.customphrase_delete_tips_title),
                    getString(R.string.customphrase_export_no_value),
                    getString(R.string.customphrase_dialog_tip_confirm));
                dialog.show();
            }
            break;
            case 11:
            {//导出成功
                dialog = DialogUtils.createAlertDialog(context,
                    getString(R.string.customphrase_delete_tips_title),
                    getString(R.string.customphrase_export_success_prompt),
                    getString(R.string.customphrase_dialog_tip_confirm));
                dialog.show();
            }
            break;
            case 12:
            {//导出失败
                dialog = DialogUtils.createAlertDialog(context,
                    getString(R.string.customphrase_delete_tips_title),
                        getString(R.string.customphrase_export_fail_prompt),
                        getString(R.string.customphrase_dialog_tip_confirm));
                dialog.show();
            }
            break;
            case 18:
            {
                dialog = DialogUtils.createAlertDialog(context,
                        getString(R.string.customphrase_delete_tips_title),
                        getString(R.string.customphrase_file_not_exist),
                        getString(R.string.customphrase_dialog_tip_confirm));
                dialog.show();
            }
            break;
            case 15:
            {
                dialog = DialogUtils.createAlertDialog(context,
                        getString(R.string.customphrase_delete_tips_title),
                        getString(R.string.customphrase_file_error),
                        getString(R.string.customphrase_dialog_tip_confirm));
                dialog.show();
            }
            break;
            case 17:
            {
                dialog = DialogUtils.createAlertDialog(context,
                        getString(R.string.customphrase_delete_tips_title),
                        getString(R.string.customphrase_max_customphrase),
                        getString(R.string.customphrase_dialog_tip_confirm));
                dialog.show();
            }
                break;
            case 9:
            {
                dialog = DialogUtils.createAlertDialog(context,
                        getString(R.string.customphrase_delete_tips_title),
                        getString(R.string.customphrase_sdcard_unmount), 
                        getString(R.string.customphrase_dialog_tip_confirm));
                dialog.show();
            }
                break;
            default:
            break;
        }
    }
    private void showFileDialog(File fileDir, List<File> fileList)
    {
        // The dialog is stored before it is shown, so FileSelectListener can reach it through
        // getFileDialog once a file is picked.
        fileDialog = new FileAlertDialogBuilder(context, fileDir, fileList, new FileSelectListener(this)).create();
        fileDialog.show();
    }
}
