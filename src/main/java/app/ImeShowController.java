/*
 * Implements the IME's display services. Dialogs and popups go to the popup manager, toasts reuse
 * one Toast, and settings or activity launches first hide the soft window. init must run before
 * any call, because each method uses the service, popup manager or window controller stored there.
 * The system switcher dialog lists the enabled input methods, preselects this package and hands
 * the selection to SwitchInputMethodClickListener. That listener reads this object's
 * package-private service, window controller, state listener and stat collector.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.IntentUtils;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.main.R;

import java.util.List;

public class ImeShowController implements IImeShow {

    InputMethodService inputMethodService;
    private DefaultInputViewManager popupManager;
    SoftWindowController softWindowController;
    ImeStateListener stateListener;
    NetEngineHandler2 statCollector;
    /**
     * The last toast is passed back on each call and replaced by the one ToastUtils returns.
     */
    private Toast tipToast;
    public ImeShowController(ImeStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void init(InputMethodService inputMethodService, DefaultInputViewManager popupManager, SoftWindowController softWindowController){
        this.inputMethodService = inputMethodService;
        this.popupManager = popupManager;
        this.softWindowController = softWindowController;
    }

    public void setStatCollector(NetEngineHandler2 collector) {
        this.statCollector = collector;
    }

    @Override
    public boolean showDialog(Dialog dialog, boolean dismissCurrentWindows) {
        return popupManager.handleDialog(dialog, dismissCurrentWindows);
    }

    @Override
    public boolean isDialogShowing() {
        return popupManager.isKeyboardReady();
    }

    @Override
    public boolean showPopup(int type, int visibility) {
        boolean ret;
        // Only type 5 (a guide, whose id comes as the second argument) uses it; every other type
        // ignores it.
        if (type == 5) {
            ret = popupManager.showGuide(visibility);
        } else {
            ret = popupManager.openPopup(type);
        }
        return ret;
    }

    @Override
    public  void dismissPopup(int type, int visibility){
        popupManager.dismissIfType(type);
    }

    @Override
    public void showSystemSwitcherDialog() {
        InputMethodManager imm = (InputMethodManager) inputMethodService.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> mInputMethodProperties = imm.getEnabledInputMethodList();
        String[] imDescList = new String[mInputMethodProperties.size()];
        // Stays -1, meaning no row is preselected, when this package is not among the enabled
        // input methods. If several entries share the package, the last one wins.
        int checkItem = -1;
        for (int i = 0; i < mInputMethodProperties.size(); i++) {
            InputMethodInfo imi = mInputMethodProperties.get(i);
            imDescList[i] = imi.loadLabel(inputMethodService.getPackageManager()).toString();
            if (imi.getPackageName().equals(inputMethodService.getPackageName())) {
                checkItem = i;
            }
        }

        // The one-argument showDialog dismisses current windows. The row order must match the list
        // that the click listener fetches again.
        showDialog(DialogUtils.createSingleChoiceDialog(inputMethodService,
                inputMethodService.getString(R.string.dialog_title_select_inputmethod), imDescList, checkItem,
                new SwitchInputMethodClickListener(this, imm)));
    }

    @Override
    public void lanchSettings(Bundle bundle, int requestCode) {
        // Hides the soft window before launching settings with the caller's bundle and request
        // code.
        softWindowController.hideSoftWindow();
        SettingLauncher.launch(inputMethodService, bundle, requestCode);
    }

    @Override
    public void showToastTip(String str) {
        tipToast = ToastUtils.showToastTip(inputMethodService, tipToast, str);
    }

    @Override
    public void showToastTip(int strId) {
        showToastTip(inputMethodService.getString(strId));
    }

    @Override
    public boolean showDialog(Dialog dialog) {
        return popupManager.handleDialog(dialog, true);
    }

    @Override
    public boolean showDialogNotDismissPopWindow(Dialog dialog) {
        return popupManager.handleDialog(dialog, false);
    }

    @Override
    public boolean launchActivity(Intent intent) {
        popupManager.dismissPopups();
        softWindowController.hideSoftWindow();
        if (intent != null) {
            // Replaces any flags the caller set with new-task, clear-top and single-top; new-task
            // is required to start an activity from a service context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            try {
                // Starts only if something resolves the intent. Otherwise, or if starting throws,
                // it returns false, and the exception is logged only in debug logging. Popups and
                // the soft window have already been dismissed in every case.
                if (IntentUtils.isExistIntent(inputMethodService, intent)) {
                    inputMethodService.startActivity(intent);
                    return true;
                }
            } catch (Exception ex) {
                if (Logging.isDebugLogging()) {
                    Logging.d("ImeManager", "launchActivity Exception ", ex);
                }
            }
        }
        return false;
    }

}
