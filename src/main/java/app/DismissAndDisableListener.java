/*
 * Positive-button listener (which -1) for the contact and delete menus. It dismisses the dialog
 * and switches the long-press dialog setting off, ignoring any other press.
 */
package app;

import android.content.DialogInterface;

class DismissAndDisableListener
  implements DialogInterface.OnClickListener
{
  final CandidateLongClickController controller;
  
  DismissAndDisableListener(CandidateLongClickController longClickController)
  {
    controller = longClickController;
  }
  
  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    if (-1 == which) {
    	controller.dismissAndDisable(dialogInterface);
    }
  }
}
