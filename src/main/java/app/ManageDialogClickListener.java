/*
 * Negative-button listener of the disable prompt opened from the delete menu's title. Any press
 * goes to dismissOrRetry with the abbreviated title word.
 */
package app;

import android.content.DialogInterface;

class ManageDialogClickListener
  implements DialogInterface.OnClickListener
{
  final ManageWordClickListener parent;
  
  ManageDialogClickListener(ManageWordClickListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    this.parent.controller.dismissOrRetry(dialogInterface, this.parent.word);
  }
}
