/*
 * Runs a user-started update check. checkUpdate clears mCancel, sends a request, shows a
 * cancellable progress dialog and asks the bundle update manager to check too, or shows a
 * network-failure alert when offline. The response reaches handleUpdateInfoOnUiThread, which,
 * unless cancelled, checks storage and network before showing the update dialog, or explains that
 * no update is available. checkShowUpdateDialog always returns false and download status changes
 * are ignored, so no passive dialogs come from this class.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.inputmethod.blc.entity.UpdateInfo;
import com.iflytek.inputmethod.blc.entity.UpdateType;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateManager;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.dependency.R;
import com.iflytek.inputmethod.update.version.VersionUpdate;

/** 手动检查版本更新
 */
public final class WechatVersionUpdate extends VersionUpdate
{
    
    /** 构造函数 */
    public WechatVersionUpdate(Context context, AssistProcessService service, int caller)
    {
    	super(context, service, caller);
    }

    /** 手动检查更新，显示进度对话框
     */
    @Override
    public void checkUpdate()
    {
        // mCancel is cleared before each request so that a cancel from an earlier dialog does not
        // suppress this result.
        mCancel = false;
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            long requestId = requestUpdateInfo(false);
        	Dialog dlg = DialogUtils.createIndeterminateProgressDialog(mContext, 
        	        mContext.getString(R.string.title_update),
        	        mContext.getString(R.string.message_get_version_info), 
        	        new UpdateCancelListener(this, requestId), 
        	        mContext.getString(R.string.button_text_cancel));
        	mShowService.showDialog(dlg);
        	
        	// The bundle check runs only when an assist service with a bundle update manager is
        	// attached; its result is not handled here.
        	BundleUpdateManager bun = mAssistService == null ? null : mAssistService.getBundleUpdateManager();
        	if (bun != null) {
        	    bun.checkUpdate();
        	}
        } else {
            showAlertDialog(mContext.getString(R.string.tip_connection_network_fail_dialog));
        }
    }

    /** 检查是否需要显示更新对话框
     * @param initiative 是否立刻显示
     * @return 是否需要显示
     */
    @Override
    public boolean checkShowUpdateDialog(boolean initiative)
    {
    	return false;
    }
    
    private void checkSdCardAndNetwork(UpdateInfo entity)
    {
        // Result 801801 shows the storage-invalid message and 900 the no-network message; any
        // other result leads to the update dialog.
        int checkResult = DownloadUtils.checkSdAndNet(mContext);
        if (checkResult == 801801) {
            showAlertDialog(mContext.getString(R.string.error_sdcard_invalid));
        } else if (checkResult == 900) {
            showAlertDialog(mContext.getString(R.string.tip_suggestion_send_no_net));
        } else {
            showUpdateDialog(entity);
        }
    }
    
    private void showAlertDialog(String message)
    {
        Dialog dialog = DialogUtils
                .createAlertDialog(mContext, mContext.getString(R.string.title_update),
                        message, mContext.getString(R.string.button_text_confirm));
        mShowService.showDialog(dialog);
    }

    @Override
    protected void handleUpdateInfoOnUiThread(UpdateInfo result)
    {
        // A result arriving after the user cancelled the progress dialog is dropped without
        // showing anything.
        if (mCancel)
            return;
        Dialog dlg;
        if (result != null) {
            // An update is offered only when the type is not no-need and a download URL is
            // present; mUpdateInfo is set before the storage and network check.
            if (UpdateType.NoNeed != result.getUpdateType()
                    && result.getDownloadUrl() != null) {
                mUpdateInfo = result;
                checkSdCardAndNetwork(result);
                return;
            } else {
                dlg = createNoUpdateDialog();
            }
        } else {
            // A null result means no version info was obtained, and it is shown as a plain alert.
            dlg = DialogUtils
                    .createAlertDialog(
                                    mContext,
                                    mContext.getString(R.string.title_update),
                                    mContext.getString(R.string.message_default_no_version_info),
                                    mContext.getString(R.string.button_text_confirm));
        }

        mShowService.showDialog(dlg);
    }
    
    private Dialog createNoUpdateDialog()
    {
        Dialog dlg;
        String wxPackageName = mContext.getString(R.string.setting_tencent_mm_package);
        int version =  PackageUtils.getAppVersionCode(wxPackageName, mContext) ;
        // The contact link is offered only when the app under the resource package name has
        // version code 1 through 4 and its application info is found; for example, an installed
        // code 3 gives the custom dialog, while 0 or 5 gives the plain alert.
        boolean isWxValidVersion = version < 5 && version > 0;
        
        if (isWxValidVersion) {
            try {
                mContext.getPackageManager().getApplicationInfo(wxPackageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                isWxValidVersion = false;
            } 
        }
        
        if (!isWxValidVersion) {
            dlg = DialogUtils.createAlertDialog(
                    mContext,
                    mContext.getString(R.string.title_update),
                    mContext.getString(R.string.message_default_need_not_update_softwire),
                    mContext.getString(R.string.button_text_confirm));
        } else {
            View wechatLayout = LayoutInflater.from(mContext).inflate(R.layout.no_versionupdate_layout, null);
            TextView textView = (TextView) wechatLayout.findViewById(R.id.wechat_text);
            SpannableString sString = new SpannableString(mContext.getString(R.string.wechat_contact));
            // Both spans cover the whole string, so all of the text is underlined and clickable;
            // LinkMovementMethod is what lets a tap reach the span.
            sString.setSpan(new WechatContactSpan(this, wxPackageName), 0, sString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sString.setSpan(new UnderlineSpan(), 0, sString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(sString);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            dlg = DialogUtils.createCustomDialog(mContext,
                    mContext.getString(R.string.title_update),
                    wechatLayout,
                    mContext.getString(R.string.button_text_confirm),
                    null,
                    null, null);
            
        }
        return dlg;
    }
    
    // 点击微信公众号，跳转到二维码界面查看公众号，跳转失败时给出提示
    void openWechatQrCode(String wxPackageName)
    {
        // The URL is read without blocking and passed as intent data to the QR-code activity,
        // opened with ACTION_VIEW and the browsable category; a false return from the launcher
        // shows a toast instead.
        String url = UrlAddresses.getUrlNonblocking("weixinpublicaddr");
        
        boolean isInnerJump = false;
        String contactCategory = Intent.CATEGORY_BROWSABLE;
        isInnerJump = SettingLauncher.lauchExternalActivity(
                mContext, 
                wxPackageName, 
                "com.tencent.mm.ui.qrcode.GetQRCodeInfoUI",
                Intent.ACTION_VIEW, 
                new String[]{contactCategory}, 
                url);
        if (!isInnerJump) {
            mShowService.showToastTip(R.string.setting_suggestion_feedback_weixin_install_prompt);
        }
    }
    
    private void showUpdateDialog(UpdateInfo entity) 
    {
        // A cancelled check shows no update dialog.
        if (mCancel)
            return;
        mShowService.showDialog(createNormalUpdateDialogTruely(entity));
    }

    @Override
    protected void handleDownloadStatusChanged(DownloadObserverInfo info) {
    }
}
