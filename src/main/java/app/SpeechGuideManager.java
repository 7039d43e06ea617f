/*
 * Builds and shows the speech input dialogs through the IME shower: the language picker, settings,
 * command guide, VIP trial and payment, offline update, permission and error dialogs. It also maps
 * speech engine error codes to a message, a follow-up action and a recovery dialog. Most show
 * methods first call release on the speech controller, and dismissing an error dialog calls reset
 * on it. Error handling takes two calls: handleError records the code, type, action and message,
 * and performRecoveryAction later reads the type, shows a dialog and stores dialogType so that
 * onClick can route the positive button. The small listener classes reach back into
 * package-private fields such as keyboardCheckBox, settingChanged, statListener and
 * loginStateChecker.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.NetworkUtils.ApnType;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.common.util.system.SimUtils;
import com.iflytek.common.util.system.SimUtils.SimType;
import com.iflytek.inputmethod.blc.entity.ProtocolParams;
import com.iflytek.inputmethod.common.util.VolumeAdjustUtil;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.appconfig.interfaces.AppconfigAidl;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.input.asr.AsrErrorCode;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.input.view.display.speech.VipSpeechActivity;
import com.iflytek.inputmethod.main.R;

import java.util.ArrayList;

public class SpeechGuideManager implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener
{
	/**
	 * Error categories written by handleError and switched on by performRecoveryAction.
	 * ERROR_TYPE_NONE is the starting value and reaches the default branch there.
	 */
	private static final int ERROR_TYPE_NONE = -10;
	private static final int ERROR_TYPE_DATA = -9;
	private static final int ERROR_TYPE_CMD = -8;
	private static final int ERROR_TYPE_MSC = -7;
	private static final int ERROR_TYPE_KEY = -6;
	private static final int ERROR_TYPE_LOCAL = -5;
	private static final int ERROR_TYPE_SYS = -4;
	private static final int ERROR_TYPE_TIME_OUT = -3;
	private static final int ERROR_TYPE_NET = -2;
	private static final int ERROR_TYPE_NOT_AVAIL = -1;

	/**
	 * Dialog kinds passed to the dialog helper. onClick sends the first three to system settings
	 * and everything else to feedback. Recovery also uses the unnamed kinds 1, 2, 3 and 10.
	 */
	private static final int DIALOG_TYPE_AIRPLANEMODE = 4;
	private static final int DIALOG_TYPE_MOBILENET = 5;
	private static final int DIALOG_TYPE_NO_NET = 7;
	private static final int DIALOG_ERROR_BUG = 8;
	private static final int DIALOG_MSC_ERROR = 9;

	/**
	 * Actions reported through getErrorAction. handleError starts every error at RESTART, and only
	 * some codes change it.
	 */
	private static final int ERROR_ACTION_RESTART = 0x02;
	private static final int ERROR_ACTION_FINISH = 0x03;
	private static final int ERROR_ACTION_STOP = 0x04;
	private static final int ERROR_ACTION_FIND_PERMISSION = 0x05;

	/**
	 * Speech controller. Showing a dialog calls release on it, and closing an error dialog calls
	 * reset.
	 */
	VipSpeechController speechCallback;
	KeyboardSettings languageManager;
	private PermissionRunConfig speechConfigManager;
	private VipTrialGuide vipTrialGuide;
	private ImeConfig editorInfoProvider;
	/**
	 * Set through setStatListener and may be null; LanguageChoiceListener checks for null before
	 * posting to it.
	 */
	NetEngineHandler2 statListener;
	InputState loginStateChecker;
	Context context;
	/**
	 * Null until bindSpeechKeyboardItem finds the keyboard row's checkbox. saveSpeechKeyboardMode
	 * reads it back.
	 */
	CheckBox keyboardCheckBox;
	private AssistProcessService assistService;
	private IImeShow imeShower;
	private SpeechDialogHelper dialogFactory;
	/**
	 * Kind of the last error dialog shown by performRecoveryAction. onClick reads it to route the
	 * positive button.
	 */
	private int dialogType;

	/**
	 * Results of the last handleError call, read back through the getters and by
	 * performRecoveryAction and showErrorHelp.
	 */
	private byte errorAction;
	private int errorType = ERROR_TYPE_NONE;
	private int errorCode;
	private String errorMessage;

	/**
	 * Set to true by SpeechKeyboardCheckListener whenever the keyboard checkbox changes state.
	 */
	boolean settingChanged;

	/**
	 * Stores the collaborators as given and creates the dialog helper from the context and IME
	 * shower. statListener is left for setStatListener.
	 */
	public SpeechGuideManager(Context context, AssistProcessService assistService, IImeShow imeShower, KeyboardSettings languageManager,
							  PermissionRunConfig speechConfigManager, ImeConfig editorInfoProvider, VipSpeechController callback, InputState loginStateChecker)
	{
		this.context = context;
		this.assistService = assistService;
		this.imeShower = imeShower;
		this.speechCallback = callback;
		this.languageManager = languageManager;
		this.speechConfigManager = speechConfigManager;
		this.editorInfoProvider = editorInfoProvider;
		this.loginStateChecker = loginStateChecker;
		dialogFactory = new SpeechDialogHelper(this.context, imeShower);
	}

	// Shows the speech language picker, with entries filtered by remote config and forceShow
	public void showLanguageDialog(boolean forceShow)
	{
		notifyDialogShown();
		String[] valueArray = context.getResources().getStringArray(R.array.setting_speech_language_entry_values);
		String[] nameArray = context.getResources().getStringArray(R.array.setting_speech_language_entries);
		// A remote config value other than 1 turns a filter on: 110080 hides translate values 19
		// and 20, and 010043 hides 23 and 24.
		boolean translateDisabled = BlcConfig.getConfigValue("110080") != 1;
		boolean moreTranslateDisabled = BlcConfig.getConfigValue("010043") != 1;
		// Without forceShow, the smart language value 10000 is hidden.
		boolean smartDisabled = !forceShow;
		// The arrays are copied only when some filter is on. Otherwise the resource arrays are
		// used unchanged.
		if (translateDisabled || moreTranslateDisabled || smartDisabled)
		{
			String translateMode0 = String.valueOf(19);
			String translateMode1 = String.valueOf(20);
			String translateMode2 = String.valueOf(23);
			String translateMode3 = String.valueOf(24);
			String smartLanguage = String.valueOf(10000);
			ArrayList<String> values = new ArrayList<String>();
			ArrayList<String> names = new ArrayList<String>();

			for (int idx = 0; idx < valueArray.length; idx++)
			{
				// An entry is kept only when no disabled filter lists it. Example: with only
				// smartDisabled, just 10000 is dropped.
				if ((!translateDisabled || valueArray[idx].compareTo(translateMode0) != 0 && valueArray[idx].compareTo(translateMode1) != 0)
						&& (!moreTranslateDisabled || valueArray[idx].compareTo(translateMode2) != 0 && valueArray[idx].compareTo(translateMode3) != 0)
						&& (!smartDisabled || valueArray[idx].compareTo(smartLanguage) != 0))
				{
					values.add(valueArray[idx]);
					names.add(nameArray[idx]);
				}
			}

			// Rebuilds both arrays in step, so index i of the values still matches index i of the
			// names.
			valueArray = new String[values.size()];
			nameArray = new String[values.size()];
			for (int idx = 0; idx < values.size(); idx++)
			{
				valueArray[idx] = values.get(idx);
				nameArray[idx] = names.get(idx);
			}
		}

		// The listener gets the filtered values array, so a click index maps to the entry shown at
		// that position.
		dialogFactory.showLanguageDialog(valueArray, nameArray, languageManager, new LanguageChoiceListener(this, valueArray), new MandatoryCloseListener(this),
				new PermissionDismissListener(this), PackageUtils.getAppPackageName(editorInfoProvider.getEditorInfo()));
	}

	/**
	 * Shows a one-button permission notice. Cancelling it goes to ErrorDismissListener. This
	 * method does not call release on the controller first.
	 */
	public void showRecordPermissionDialog()
	{
		Dialog dialog = DialogUtils.createAlertDialog(context, context.getString(R.string.speech_record_permission_title), context.getString(R.string.speech_record_permission_content), new SpeechRetryOkListener(this), context.getString(R.string.speech_record_permission_btn_text));
		dialog.setOnCancelListener(new ErrorDismissListener(this));
		imeShower.showDialog(dialog);
	}

	/**
	 * Returns without showing anything when context or imeShower is null. Each bind step fills in
	 * or hides one row of the inflated layout. The confirm listener receives the same view, so it
	 * can read the rows back.
	 */
	public void showSpeechSettingDialog(VipSpeechConfig config)
	{
		if (context == null || imeShower == null)
		{
			return;
		}

		notifyDialogShown();
		View settingView = LayoutInflater.from(context).inflate(R.layout.speech_setting_dialog_content, null);
		Dialog dialog = DialogUtils.createCustomDialog(context, context.getString(R.string.speech_setting_title), settingView, context.getString(R.string.candidate_text_tip_confirm), new SpeechModeCheckListener(this, settingView), null, null);
		bindUserCorrectionItem(settingView, dialog);
		bindVipSpeechItem(settingView, config);
		bindSpeechKeyboardItem(settingView);
		bindDoutuModeItem(settingView);
		bindCommandModeItem(settingView, dialog);
		// The "more" row's listener also receives the dialog.
		RelativeLayout moreLayout = (RelativeLayout) settingView.findViewById(R.id.speech_setting_more);
		if (moreLayout != null)
		{
			moreLayout.setOnClickListener(new SettingsLaunchDismissListener(this, dialog));
		}

		dialog.setOnCancelListener(new SettingsCancelListener(this));
		imeShower.showDialog(dialog);
		// Logs the open event only when isLoggedIn returns false.
		if (!loginStateChecker.isLoggedIn())
		{
			StatLogger.logEvent("FT25019", "d_click", "0");
		}
	}

	/**
	 * Writes the checkbox state to Settings only when the box was bound and config 010097 is
	 * exactly 1, and only when the state differs from the stored one, so an unchanged box causes
	 * no write. On a change, the controller's muted flag follows the new value if
	 * loginStateChecker and speechCallback are non-null.
	 */
	final void saveSpeechKeyboardMode()
	{
		if (keyboardCheckBox != null && BlcConfig.getConfigValue("010097") == 1)
		{
			boolean enable = keyboardCheckBox.isChecked();
			if (Settings.isSpeechKeyboardMode() != enable)
			{
				Settings.setSpeechKeyboardMode(enable);
				if (loginStateChecker != null && speechCallback != null)
				{
					speechCallback.setMuted(enable);
				}
			}
		}
	}

	/**
	 * Sets the title and summary of the user correction row and routes its click to
	 * SettingsLaunchFinishListener with the dialog. A missing row or missing text views are
	 * skipped.
	 */
	private void bindUserCorrectionItem(View view, final Dialog dialog)
	{
		if (view == null || dialog == null)
		{
			return;
		}

		View itemView = view.findViewById(R.id.speech_setting_user_correction);
		if (itemView != null)
		{
			TextView itemTitle = (TextView) itemView.findViewById(R.id.speech_setting_more_title);
			TextView itemSummary = (TextView) itemView.findViewById(R.id.speech_setting_more_summary);
			if (itemTitle != null)
			{
				itemTitle.setText(R.string.speech_smart_title);
			}

			if (itemSummary != null)
			{
				itemSummary.setText(context.getString(R.string.speech_smart_summary));
			}

			itemView.setOnClickListener(new SettingsLaunchFinishListener(this, dialog));
		}
	}

	/**
	 * The VIP row stays visible only when VIP speech is enabled and the remaining trial time is
	 * above zero. In that case the summary shows the count and the checkbox is hidden. Otherwise,
	 * for example with a left time of 0, the row is hidden. A null config returns before the row
	 * is touched, so the layout's own visibility stays.
	 */
	private void bindVipSpeechItem(View view, VipSpeechConfig config)
	{
		if (view == null || config == null)
		{
			return;
		}

		View itemView = view.findViewById(R.id.vip_speech_setting);
		if (itemView != null)
		{
			if (config != null && config.isVipSpeechEnable())
			{
				int leftTime = config.getTryLeftTime();
				if (leftTime > 0)
				{
					TextView itemTitle = (TextView) itemView.findViewById(R.id.speech_setting_item_title);
					TextView itemSummary = (TextView) itemView.findViewById(R.id.speech_setting_item_summary);
					CheckBox itemCheckbox = (CheckBox) itemView.findViewById(R.id.speech_setting_checkbox);
					if (itemTitle != null)
					{
						itemTitle.setText(R.string.vip_speech_setting_title);
					}

					if (itemSummary != null)
					{
						itemSummary.setText(String.format(context.getString(R.string.vip_speech_setting_content), Integer.valueOf(leftTime)));
					}

					if (itemCheckbox != null)
					{
						itemCheckbox.setVisibility(View.GONE);
					}

					return;
				}
			}

			itemView.setVisibility(View.GONE);
		}
	}

	/**
	 * Config 010097 equal to 0 hides the row. Any other value shows it, fills in its text and
	 * stores its checkbox in keyboardCheckBox. Saving still needs the value to be exactly 1.
	 */
	private void bindSpeechKeyboardItem(View view)
	{
		if (view != null)
		{
			View itemView = view.findViewById(R.id.speech_keyboard);
			if (itemView != null)
			{
				if (BlcConfig.getConfigValue("010097") == 0)
				{
					itemView.setVisibility(View.GONE);
				}
				else
				{
					itemView.setVisibility(View.VISIBLE);
					TextView itemTitle = (TextView) itemView.findViewById(R.id.speech_setting_item_title);
					TextView itemSummary = (TextView) itemView.findViewById(R.id.speech_setting_item_summary);
					keyboardCheckBox = (CheckBox) itemView.findViewById(R.id.speech_setting_checkbox);
					if (itemTitle != null)
					{
						itemTitle.setText(R.string.speech_setting_keyboard);
					}

					if (itemSummary != null)
					{
						itemSummary.setText(R.string.speech_setting_keyboard_summary);
					}

					if (keyboardCheckBox != null)
					{
						// The checked state is set before the listener is attached, so this
						// initial value does not mark settingChanged.
						keyboardCheckBox.setChecked(Settings.isSpeechKeyboardMode());
						keyboardCheckBox.setOnCheckedChangeListener(new SpeechKeyboardCheckListener(this));
					}

					// A click on the row toggles keyboardCheckBox through
					// SpeechKeyboardRowListener.
					itemView.setOnClickListener(new SpeechKeyboardRowListener(this));
				}
			}
		}
	}

	/**
	 * Shows the row when the mode is already on in Settings or the controller reports it enabled,
	 * and starts the checkbox at the stored setting. The title, summary and checkbox lookups have
	 * no null checks, so the row layout must contain all three.
	 */
	private void bindDoutuModeItem(View view)
	{
		if (view == null)
		{
			return;
		}

		View doutuItem = view.findViewById(R.id.speech_doutu_mode);
		if (doutuItem != null)
		{
			boolean enable = Settings.isSpeechDoutuModeOpen();
			if (enable || speechCallback.isSpeechDoutuEnabled())
			{
				doutuItem.setVisibility(View.VISIBLE);
				TextView doutuTitle = (TextView) doutuItem.findViewById(R.id.speech_setting_item_title);
				doutuTitle.setText(R.string.speech_setting_doutu_mode_title);
				TextView doutuSummary = (TextView) doutuItem.findViewById(R.id.speech_setting_item_summary);
				doutuSummary.setText(R.string.speech_setting_doutu_mode_summary);
				CheckBox doutuCheckbox = (CheckBox) doutuItem.findViewById(R.id.speech_setting_checkbox);
				// Set before the listener is attached, so this initial value logs no click event.
				doutuCheckbox.setChecked(enable);
				doutuCheckbox.setOnCheckedChangeListener(new DoutuModeCheckListener(this));
				doutuItem.setOnClickListener(new DoutuModeRowListener(this, doutuCheckbox));
			}
			else
			{
				doutuItem.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Only config 010088 equal to 1 shows the command row; any other value hides it.
	 */
	private void bindCommandModeItem(View view, Dialog dialog)
	{
		if (view == null || dialog == null)
		{
			return;
		}

		View itemView = view.findViewById(R.id.speech_setting_command_mode);
		if (itemView != null)
		{
			if (BlcConfig.getConfigValue("010088") == 1)
			{
				// Example: a controller that is neither ready nor available gives enableCommand
				// true and takes statState from getVolume. An available controller forces
				// statState to 1 and greys the item out. A null controller gives enableCommand
				// true and statState 1.
				boolean supportCommand = speechCallback == null || !speechCallback.isReady();
				TextView itemTitle = (TextView) itemView.findViewById(R.id.speech_setting_more_title);
				TextView itemSummary = (TextView) itemView.findViewById(R.id.speech_setting_more_summary);
				if (itemTitle != null)
				{
					itemTitle.setText(R.string.speech_command_title);
				}

				boolean stateOn = speechCallback != null && speechCallback.isAvailable();
				boolean enableCommand = supportCommand && !stateOn;
				int statState = speechCallback != null && !stateOn ? speechCallback.getVolume() : 1;
				if (itemSummary != null)
				{
					// States 1 and 3 both show the disabled text and state 2 the enabled text. Any
					// other value keeps the layout's own summary.
					switch (statState)
					{
						case 1:
							itemSummary.setText(context.getString(R.string.speech_command_summary_login_disable));
							break;

						case 2:
							itemSummary.setText(context.getString(R.string.speech_command_summary_login_enable));
							break;

						case 3:
							itemSummary.setText(context.getString(R.string.speech_command_summary_login_disable));
							break;
					}
				}

				setCommandItemColor(itemTitle, itemSummary, enableCommand);
				// The click listener receives stateOn, statState and the dialog, so it can pick
				// its action without recomputing them.
				itemView.setOnClickListener(new SpeechCommandGuideClick(this, stateOn, statState, dialog));
			}
			else
			{
				itemView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Enabled items use the normal title color and tip color. Disabled items use one disabled
	 * color for both. Nothing changes when context is null.
	 */
	private void setCommandItemColor(TextView titleView, TextView summaryView, boolean enabled)
	{
		if (context != null)
		{
			if (enabled)
			{
				if (titleView != null)
				{
					titleView.setTextColor(context.getResources().getColor(R.color.emction_custom_btn_normal));
				}

				if (summaryView != null)
				{
					summaryView.setTextColor(context.getResources().getColor(R.color.no_voice_tip_text_color));
				}
			}
			else
			{
				if (titleView != null)
				{
					titleView.setTextColor(context.getResources().getColor(R.color.speech_command_item_disable_color));
				}

				if (summaryView != null)
				{
					summaryView.setTextColor(context.getResources().getColor(R.color.speech_command_item_disable_color));
				}
			}
		}
	}

	/**
	 * Builds the login URL from the non-blocking address lookup plus the stored user account, the
	 * package name and the app config, then opens the login screen. It does nothing when the
	 * service, its settings, its app config or the login address is missing.
	 */
	final void launchLoginFromCommand()
	{
		if (assistService == null || context == null)
		{
			return;
		}

		IAssistSettings settings = assistService.getSettings();
		AppconfigAidl appConfig = assistService.getAppConfig();
		if (settings == null || appConfig == null)
		{
			return;
		}

		String defaultUrl = UrlAddresses.getUrlNonblocking("login");
		if (defaultUrl != null)
		{
			AppConfig config = new AppConfig(context, appConfig);
			String loginUrl = ProtocolParams.basePackUrl(ProtocolParams.buildUrlParams(defaultUrl, settings.getString("setting_user_account"), context.getPackageName(), config));
			String appName = context.getString(R.string.app_name);
			CommonSettingUtils.launchLoginActivityFromSpeechCommand(context, loginUrl, appName);
		}
	}

	/**
	 * The shown flag decides whether release is called first and is passed to both listeners.
	 * Recovery from a command data error passes false.
	 */
	void showCommandGuideDialog(boolean shown)
	{
		if (context == null || imeShower == null)
		{
			return;
		}

		if (shown)
		{
			notifyDialogShown();
		}

		View view = LayoutInflater.from(context).inflate(R.layout.speech_command_view, null);
		Dialog dialog = DialogUtils.createCustomDialog(context, context.getString(R.string.speech_command_guide_title), view, context.getString(R.string.candidate_text_tip_confirm), new ConfirmCancelableListener(this, shown), null, null);
		dialog.setOnCancelListener(new DismissCancelableListener(this, shown));
		imeShower.showDialog(dialog);
	}

	/**
	 * Try, cancel and back-cancel each go to their own listener. Both buttons also receive the
	 * config.
	 */
	public void showVipTryDialog(VipSpeechConfig config)
	{
		if (imeShower == null || context == null)
		{
			return;
		}

		notifyDialogShown();
		Dialog dialog = DialogUtils.createAlertDialog(context, context.getString(R.string.vip_speech_enalbe_title), context.getString(R.string.vip_speech_enalbe_content), context.getString(R.string.vip_speech_try), new VipOpenListener(this, config), context.getString(R.string.vip_speech_cancel), new VipDisableListener(this, config));
		dialog.setOnCancelListener(new CancelStateListener(this));
		imeShower.showDialog(dialog);
	}

	/**
	 * Follows the same pattern as the try dialog, but confirming goes to PayConfirmListener with
	 * the config, and cancelling takes no config.
	 */
	public void showVipPayDialog(VipSpeechConfig config)
	{
		if (imeShower == null || context == null)
		{
			return;
		}

		notifyDialogShown();
		Dialog dialog = DialogUtils.createAlertDialog(context, context.getString(R.string.vip_speech_enalbe_title), context.getString(R.string.vip_speech_pay_content), context.getString(R.string.vip_speech_goto_enable), new PayConfirmListener(this, config), context.getString(R.string.button_text_cancel), new PayCancelListener(this));
		dialog.setOnCancelListener(new PayDismissListener(this));
		imeShower.showDialog(dialog);
	}

	/**
	 * Has no null guard and does not call release first. "Look" goes to SettingsLaunchListener,
	 * and both the cancel button and back-cancel go to retry listeners.
	 */
	public void showOfflineUpdateDialog()
	{
		Dialog dialog = DialogUtils.createAlertDialog(context, context.getString(R.string.offline_speech_update), context.getString(R.string.offline_speech_update_msg), context.getString(R.string.offline_speech_update_look), new SettingsLaunchListener(this), context.getString(R.string.offline_speech_update_cancel), new SpeechRetryClickListener(this));
		dialog.setOnCancelListener(new RetryDismissListener(this));
		imeShower.showDialog(dialog);
	}

	public void openSpeechSettings()
	{
		SettingLauncher.launch(context, 7168);
	}

	/**
	 * Resumes music, then fills in errorAction, errorType and errorMessage from the code. No
	 * dialog is shown here; performRecoveryAction shows it later. The only exception is the
	 * permission group, which may start the VIP trial guide right away.
	 */
	public void handleError(int errorCode)
	{
		VolumeAdjustUtil.resumeMusic(context);
		this.errorCode = errorCode;
		errorAction = ERROR_ACTION_RESTART;
		switch (errorCode)
		{
			case 10118:
				errorType = ERROR_TYPE_MSC;
				errorMessage = context.getString(R.string.speech_tip_msg_msp_no_data_error);
				break;

			case 800001:
			case 801011:
			case 801012:
			case 801014:
			case 801015:
			case 801017:
				// Permission group: the action becomes FIND_PERMISSION, and when config 110049 is
				// 1 the trial guide checks permission immediately.
				errorAction = ERROR_ACTION_FIND_PERMISSION;
				errorType = ERROR_TYPE_KEY;
				errorMessage = context.getString(R.string.speech_tip_msg_create_record_error);
				showVipTrialGuide();
				break;

			case 801009:
				errorAction = ERROR_ACTION_STOP;
				errorType = ERROR_TYPE_NOT_AVAIL;
				errorMessage = context.getString(R.string.speech_tip_msg_network_not_available);
				break;

			case 801010:
			case 801018:
			case 801019:
			case 801020:
			case 801021:
				errorType = ERROR_TYPE_CMD;
				errorMessage = context.getString(R.string.speech_tip_msg_msp_no_data_error);
				break;

			case 801101:
			case 801102:
			case 801103:
			case 801104:
			case 801105:
			case 801106:
				errorAction = ERROR_ACTION_RESTART;
				errorType = ERROR_TYPE_DATA;
				errorMessage = context.getString(R.string.speech_command_error);
				break;

			default:
			{
				// Local engine errors. Code 800017 also calls start on the controller when one
				// exists.
				if (AsrErrorCode.isAitalkError(errorCode) || errorCode == 801013)
				{
					errorType = ERROR_TYPE_LOCAL;
					errorMessage = context.getString(R.string.speech_tip_msg_local_error);
					if (errorCode == 800017 && speechCallback != null)
					{
						speechCallback.start();
					}
				}
				else
				{
					String strErrorCode = String.valueOf(errorCode);
					// Code 10212, or no network at all, counts as a network error before any other
					// test, so a timeout code received while offline also lands here.
					if (strErrorCode.equals(String.valueOf(10212)) || !NetworkUtils.isNetworkAvailable(context))
					{
						errorType = ERROR_TYPE_NET;
						errorMessage = context.getString(R.string.speech_tip_msg_connection_error);
					}
					else
					{
						// Example: 10114 gives the timeout type with the transfer message, and the
						// action becomes FINISH if the controller is not playing. Other codes
						// starting with 102, such as 10230, keep RESTART and get the network
						// message.
						if (errorCode == 10114 || errorCode == 800004)
						{
							errorRestartExecute();
							errorType = ERROR_TYPE_TIME_OUT;
							errorMessage = context.getString(R.string.speech_tip_msg_transfer_error);
						}
						else if (strErrorCode.startsWith("102"))
						{
							errorType = ERROR_TYPE_TIME_OUT;
							errorMessage = context.getString(R.string.speech_tip_msg_net_error);
						}
						else
						{
							// Any remaining code is a system error and may also downgrade the
							// action to FINISH.
							errorRestartExecute();
							errorType = ERROR_TYPE_SYS;
							errorMessage = context.getString(R.string.speech_tip_msg_system_error);
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * Changes the action to FINISH only when a controller exists and is not playing; otherwise the
	 * earlier action stays.
	 */
	private void errorRestartExecute()
	{
		if (speechCallback != null && !speechCallback.isPlaying())
		{
			errorAction = ERROR_ACTION_FINISH;
		}
	}

	/**
	 * Picks a dialog for the type saved by the last handleError and records it in dialogType. This
	 * class is passed as both click and cancel listener, so onClick and onCancel handle the
	 * result. Returns true on every path.
	 */
	public boolean performRecoveryAction()
	{
		switch (errorType)
		{
			case ERROR_TYPE_DATA:
			{
				showCommandGuideDialog(false);
				break;
			}

			case ERROR_TYPE_CMD:
			{
				dialogType = DIALOG_MSC_ERROR;
				dialogFactory.showErrorDialog(dialogType, errorCode, this, this);
				break;
			}

			case ERROR_TYPE_MSC:
			{
				dialogType = DIALOG_ERROR_BUG;
				dialogFactory.showErrorDialog(dialogType, errorCode, this, this);
				break;
			}

			case ERROR_TYPE_KEY:
			{
				// When config 110049 is 1, the trial guide runs instead of an error dialog.
				if (BlcConfig.getConfigValue("110049") == 1)
				{
					showVipTrialGuide();
				}
				else
				{
					dialogType = 3;
					dialogFactory.showErrorDialog(dialogType, errorCode, this, this);
				}
				break;
			}

			case ERROR_TYPE_LOCAL:
			{
				dialogType = 10;
				dialogFactory.showErrorDialog(dialogType, errorCode, this, this);
				break;
			}

			case ERROR_TYPE_SYS:
			case ERROR_TYPE_TIME_OUT:
			{
				// Only a WAP access point gets kind 2. Wi-Fi and every other APN get kind 1.
				String apnType = NetworkUtils.getApnType(context, true);
				if (apnType.equals("wifi"))
				{
					dialogType = 1;
					dialogFactory.showErrorDialog(dialogType, errorCode, this, this);
				}
				else if (ApnType.isWap(apnType))
				{
					dialogType = 2;
					dialogFactory.showErrorDialog(dialogType, errorCode, this, this);
				}
				else
				{
					dialogType = 1;
					dialogFactory.showErrorDialog(dialogType, errorCode, this, this);
				}
				break;
			}

			case ERROR_TYPE_NET:
			case ERROR_TYPE_NOT_AVAIL:
			{
				// Airplane mode is checked first. Otherwise, a SIM of known type together with an
				// APN reported as "unknown" gets the mobile net dialog, and everything else gets
				// the no-network dialog.
				if (NetworkUtils.isAirPlaneModeOn(context))
				{
					dialogType = DIALOG_TYPE_AIRPLANEMODE;
					dialogFactory.showErrorDialog(dialogType, errorCode, this, this);
				}
				else
				{
					SimType simType = SimUtils.getSimType(context);
					String apnType = NetworkUtils.getApnType(context, false);
					if (simType != SimType.NULL && simType != SimType.UNKNOWN && apnType.equals("unknown"))
					{
						dialogType = DIALOG_TYPE_MOBILENET;
						dialogFactory.showErrorDialog(dialogType, errorCode, this, this);
					}
					else
					{
						dialogType = DIALOG_TYPE_NO_NET;
						dialogFactory.showErrorDialog(dialogType, errorCode, this, this);
					}
				}
				break;
			}

			default:
			{
				// ERROR_TYPE_NONE, the starting value, reaches this branch and only resets the
				// controller.
				notifyDialogDismissed();
				break;
			}
		}

		return true;
	}

	public byte getErrorAction()
	{
		return errorAction;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

	/**
	 * Cancelling any dialog that uses this class as its listener resets the controller.
	 */
	@Override
	public void onCancel(DialogInterface dialog)
	{
		notifyDialogDismissed();
	}

	/**
	 * Resets first. Only the positive button then acts: kinds 4, 5, 6 and 7 open system network or
	 * airplane settings, and every other kind launches feedback.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		notifyDialogDismissed();
		if (which == Dialog.BUTTON_POSITIVE)
		{
			switch (dialogType)
			{
				case DIALOG_TYPE_AIRPLANEMODE:
				{
					SpeechHelper2.openAirplaneSettings(imeShower);
					break;
				}

				case DIALOG_TYPE_MOBILENET:
				case 6:
				{
					SpeechHelper2.openWirelessSettings(imeShower);
					break;
				}

				case DIALOG_TYPE_NO_NET:
				{
					SpeechHelper2.openWirelessSettings(imeShower);
					break;
				}

				default:
				{
					showErrorHelp();
					break;
				}
			}
		}
	}

	/**
	 * Sends the errorCode saved by the last handleError.
	 */
	public void showErrorHelp()
	{
		SpeechHelper2.launchFeedback(context, errorCode, assistService);
	}

	/**
	 * Called when a dialog closes; reset runs only if a controller exists.
	 */
	private void notifyDialogDismissed()
	{
		if (speechCallback != null)
		{
			speechCallback.reset();
		}
	}

	/**
	 * Called before most dialogs open; release runs only if a controller exists.
	 */
	private void notifyDialogShown()
	{
		if (speechCallback != null)
		{
			speechCallback.release();
		}
	}

	/**
	 * Does nothing unless config 110049 is 1. Creates the guide on first use and reuses it after
	 * that.
	 */
	private void showVipTrialGuide()
	{
		if (BlcConfig.getConfigValue("110049") == 1)
		{
			if (vipTrialGuide == null)
			{
				vipTrialGuide = new VipTrialGuide(context, speechConfigManager, assistService, imeShower, editorInfoProvider);
			}
			vipTrialGuide.checkPermission();
		}
	}

	public void setStatListener(NetEngineHandler2 listener)
	{
		this.statListener = listener;
	}

	/**
	 * A single acknowledge button; both clicking it and cancelling go to retry listeners. This
	 * method does not call release first.
	 */
	final void showVipEnableSuccessDialog()
	{
		if (imeShower == null || context == null)
		{
			return;
		}

		Dialog dialog = DialogUtils.createAlertDialog(context, context.getString(R.string.vip_speech_enalbe_title), context.getString(R.string.vip_speech_enalbe_success_content), new RetryCancelClickListener(this), context.getString(R.string.button_text_iknown));
		dialog.setOnCancelListener(new RetryCancelDismissListener(this));
		imeShower.showDialog(dialog);
	}

	final void startVipSpeechActivity(VipSpeechConfig config)
	{
		if (context == null)
		{
			return;
		}

		Intent vipIntent = new Intent(context, VipSpeechActivity.class);
		vipIntent.setFlags(872415232);
		Bundle bundle = new Bundle();
		// Passes the config to the activity as a Serializable extra under the key vipSpeechConfig.
		bundle.putSerializable("vipSpeechConfig", config);
		vipIntent.putExtras(bundle);
		context.startActivity(vipIntent);
	}
}
