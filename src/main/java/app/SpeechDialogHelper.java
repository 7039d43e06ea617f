/*
 * Builds the speech input dialogs and shows them through the display service: an error dialog
 * whose message and first button depend on an error type, and a language picker. The picker first
 * works out which language code to mark, possibly replacing the saved one based on offline mode
 * and network state. It then moves that entry and its title to the front of both arrays in place.
 * Finally it shows a custom list when there is no network, or a standard single-choice dialog
 * otherwise.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.main.R;

public class SpeechDialogHelper {
    private Context context;

    /**
     * Package-visible so LanguageItemClickListener can show tips through it.
     */
    IImeShow imeShow;

    public SpeechDialogHelper(Context context, IImeShow imeShow) {
        this.context = context;
        this.imeShow = imeShow;
    }

    /**
     * 显示错误时的弹框
     * 
     * @param errorType
     */
    public void showErrorDialog(int errorType, int errorCode, DialogInterface.OnClickListener onClickListener,
                    DialogInterface.OnCancelListener onCancelListener) {

        // The code fills the label's placeholder.
        String errorCodeString = context.getString(R.string.error_code, errorCode);
        // The default buttons are feedback and acknowledge; the network-related types 4 to 7 swap
        // the first button for a check-network label.
        String button1_text = context.getString(R.string.button_text_feedback);
        String button2_text = context.getString(R.string.button_text_known);
        int index;
        // Types 1 and 2 share a message, as do 8 and 9; any type outside 1 to 10 falls back to the
        // generic system-error message.
        switch (errorType) {
            case 1:
            case 2:
                index = R.string.message_voice_fail_for_network_ok;
                break;
            case 3:
                index = R.string.message_voice_fail_for_create_record;
                break;
            case 4:
                index = R.string.message_voice_fail_for_airPlane_is_on;
                button1_text = context.getString(R.string.button_text_checknet);
                break;
            case 5:
                index = R.string.message_voice_fail_for_apn_is_null;
                button1_text = context.getString(R.string.button_text_checknet);
                break;
            case 6:
                index = R.string.message_voice_fail_for_apn_is_wrong;
                button1_text = context.getString(R.string.button_text_checknet);
                break;
            case 7:
                index = R.string.message_voice_fail_for_network_not_available;
                button1_text = context.getString(R.string.button_text_checknet);
                break;
            case 8:
            case 9:
                index = R.string.message_voice_fail_for_msp_no_data;
                break;
            case 10:
                index = R.string.message_voice_fail_for_local_error;
                break;
            default:
                index = R.string.message_voice_fail_for_system_error_other;
                break;
        }
        Resources r = context.getResources();
        // Both buttons share one listener, which must tell them apart by the which argument it
        // receives.
        Dialog dialog = DialogUtils.createAlertDialog(context, errorCodeString, r.getString(index), button1_text,
                        onClickListener, button2_text, onClickListener);
        dialog.setOnCancelListener(onCancelListener);
        imeShow.showDialog(dialog, true);
    }

    /**
     * 显示选择语种的弹框
     */
    public void showLanguageDialog(String arr[], String[] titlearray, KeyboardSettings mSettings,
                    DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener cancelButtonListener,
                    DialogInterface.OnCancelListener onCancelListener, String inputViewCode) {
        // Codes are compared as strings because arr holds them as text; the saved language code is
        // the starting choice.
        String selected = String.valueOf(mSettings.getSpeechLanguage());
        // Overrides apply only with offline speech enabled. With no network the choice becomes
        // code 0 and a tip is shown. With a network and a saved code of 0, the net mode may switch
        // it to 10000.
        if (RunConfig.isOfflineSpeechEnable()) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                if (imeShow != null) {
                    imeShow.showToastTip(R.string.speech_aitalk_switch_tips);
                }
                selected = String.valueOf(0);
            } else if (mSettings.getSpeechLanguage() == 0) {
                // Mode 1 keeps 0 only on Wi-Fi, mode 2 always switches to 10000, modes 0 and 3
                // keep 0 only while a network is available, and other modes keep it.
                switch (Settings.getAitalkNetMode()) {
                    case 1:
                        if (NetworkUtils.isWifiNetworkType(context)) {
                            // not do anything
                        } else {
                            selected = String.valueOf(10000);
                        }
                        break;
                    case 2:
                        selected = String.valueOf(10000);
                        break;
                    case 0:
                    case 3:
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            // not do anything
                        } else {
                            selected = String.valueOf(10000);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // If no code matches, index 0 stays, so the first entry is treated as selected.
        int selectedIndex = 0;
        for (int m = 0; m < arr.length; m++) {
            if (selected.equals(arr[m])) {
                selectedIndex = m;
                break;
            }
        }

        // Rotates entries 0 to selectedIndex right by one and leaves the rest in order, so codes
        // [a,b,c,d] with selectedIndex 2 become [c,a,b,d]. Titles move the same way, so both
        // arrays must line up by index; the caller's arrays are changed.
        if (selectedIndex > 0) {
            // 将当前选中的语种置于第一位
            String temp = arr[selectedIndex];
            for (int i = selectedIndex; i > 0; i--) {
                arr[i] = arr[i - 1];
            }
            arr[0] = temp;
            String tempTitle = titlearray[selectedIndex];
            for (int i = selectedIndex; i > 0; i--) {
                titlearray[i] = titlearray[i - 1];
            }
            titlearray[0] = tempTitle;
            // After the move the selection is index 0.
            selectedIndex = 0;
        }

        Dialog languageDialog = null;
        // Offline, the custom list accepts only the selected row; online, the standard
        // single-choice dialog offers every entry.
        if (!NetworkUtils.isNetworkAvailable(context)) { // 自定义对话框只在没有网络时出现
            boolean[] selectList = new boolean[titlearray.length];
            for (int i = 0; i < selectList.length; i++) {
                if (selectedIndex == i) {
                    selectList[i] = true;
                } else {
                    selectList[i] = false;
                }

            }
            languageDialog = createLanguageListDialog(titlearray, selectedIndex, onClickListener, cancelButtonListener);
        } else {
            languageDialog = DialogUtils.createSingleChoiceDialog(
                            context,
                            context.getResources()
                                            .getString(
                                                            R.string.setting_speech_language_title),
                            titlearray, selectedIndex, onClickListener, cancelButtonListener, context.getResources()
                                            .getString(R.string.button_text_cancel));
        }
        // Both dialog kinds get the same attribute adaptation and cancel listener, so they behave
        // alike when dismissed.
        DialogUtils.adaptDialogAttribute(languageDialog, inputViewCode);
        languageDialog.setOnCancelListener(onCancelListener);
        imeShow.showDialog(languageDialog, true);
    }

    /**
     * 创建自定义的语种选择对话框
     * 
     * @param titles
     * @param selectedIndex
     * @return Dialog
     */
    private Dialog createLanguageListDialog(String[] titles, final int selectedIndex,
                    final DialogInterface.OnClickListener listener, final DialogInterface.OnClickListener cancelListener) {

        ListView listView = new ListView(context);
        Resources resources = context.getResources();
        listView.setDivider(new ColorDrawable(resources
                        .getColor(R.color.custom_dialog_separator_color)));
        listView.setDividerHeight(1);
        listView.setAdapter(new LanguageListAdapter(context, titles, selectedIndex));

        String title = resources.getString(R.string.setting_speech_language_title);
        String negativeButtonText = resources
                        .getString(R.string.button_text_cancel);

        // No positive button is passed, so a choice is made only by tapping a row; the negative
        // button just cancels.
        Dialog dialog = DialogUtils.createCustomDialog(context, title, listView, null, null, negativeButtonText,
                        cancelListener);
        // The click listener is attached only after the dialog exists, because
        // LanguageItemClickListener passes that dialog on to the caller's listener.
        listView.setOnItemClickListener(new LanguageItemClickListener(this, listener, selectedIndex, dialog));
        return dialog;
    }
}
