/*
 * Button handler for the speech error dialog: it closes the dialog, then records the close through
 * the guide's operation log.
 */
package app;

import android.content.DialogInterface;

class ErrorDialogCloseListener implements DialogInterface.OnClickListener
{
    final VipTrialGuide controller;

    ErrorDialogCloseListener(VipTrialGuide controller)
    {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        controller.collectOpLog("FT61002", "d_show", "3");
    }
}
