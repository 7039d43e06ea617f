/*
 * Negative-button handler for the permission dialog. It logs the click under one of two codes,
 * chosen by whether the first-time variant is showing, then dismisses.
 */
package app;

import android.content.DialogInterface;

class PermissionDialogNegativeListener implements DialogInterface.OnClickListener
{
    final VipTrialGuide controller;

    PermissionDialogNegativeListener(VipTrialGuide controller)
    {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (controller.firstPermission)
        {
            controller.collectOpLog("FT61003", "d_show", "3");
        }
        else
        {
            controller.collectOpLog("FT61004", "d_show", "3");
        }
        dialog.dismiss();
    }
}
