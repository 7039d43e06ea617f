/*
 * Positive-button listener (which -1) for the search and report menus. It closes the dialog and
 * switches the long-press dialog setting off.
 */
package app;

import android.content.DialogInterface;

class DisableCandidateMenuListener
  implements DialogInterface.OnClickListener
{
  final CandidateLongClickController controller;
  
  DisableCandidateMenuListener(CandidateLongClickController controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    if (-1 == which)
    {
      this.controller.dismissAndDisable(dialogInterface);
    }
  }
}
