/*
 * Positive-button handler for the permission guide dialog. It logs the click under the code for
 * the current dialog variant, then acts on the number of permission groups. With one group it
 * opens a setup flow for that group's app if the app is installed, and otherwise reports the app
 * as missing. With several groups it opens the permission list screen. With zero groups nothing
 * happens after the log.
 */
package app;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.common.lib.permission.PermissionGuidepathSetup;
import com.iflytek.common.lib.permission.PermissionListActivity;
import com.iflytek.common.lib.permission.data.Permission;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.inputmethod.main.R;

import java.util.List;

class PermissionDialogPositiveListener implements DialogInterface.OnClickListener
{
    final VipTrialGuide controller;
    /**
     * Result of PermissionUtil.classifyPermissionList: each element is a List of Permission whose
     * first entry names the app.
     */
    final List permissionLists;

    PermissionDialogPositiveListener(VipTrialGuide controller, List permissionLists)
    {
        this.controller = controller;
        this.permissionLists = permissionLists;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (controller.firstPermission)
        {
            controller.collectOpLog("FT61003", "d_show", "2");
        }
        else
        {
            controller.collectOpLog("FT61004", "d_show", "2");
        }

        int size = permissionLists.size();
        if (size == 1)
        {
            // The first permission of the only group supplies the package name that is checked.
            if (PackageUtils.isPackageInstalled(controller.context, ((Permission)((List)permissionLists.get(0)).get(0)).getPermissionApp().getPackageName()))
            {
                PermissionGuidepathSetup guide = new PermissionGuidepathSetup(controller.context,
                        (List<Permission>) permissionLists.get(0));
                guide.startPermission();
            }
            else
            {
                String message = String.format(controller.context.getString(R.string.permission_software_uninstall),
                        ((Permission)((List)permissionLists.get(0)).get(0)).getPermissionApp().getAppName());
                // A missing app is announced, the dialog is closed and the permission control is
                // told of the app change with code 2.
                controller.imeShow.showToastTip(message);
                dialog.dismiss();
                controller.permissionControl.handleAppChange(2, ((Permission)((List)permissionLists.get(0)).get(0)).getPermissionApp().getPackageName());
            }
        }
        else if (size > 1)
        {
            // NEW_TASK is needed to start an activity from a non-activity context. SINGLE_TOP with
            // CLEAR_TOP reuses an existing list screen instead of stacking another.
            Intent intent = new Intent(controller.context, PermissionListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            controller.imeShow.launchActivity(intent);
        }
    }
}
