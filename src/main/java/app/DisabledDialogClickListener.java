/*
 * Negative-button listener of the disable prompt opened by DisabledWordClickListener. Any press
 * goes to dismissOrRetry with the title word.
 */
package app;

import android.content.DialogInterface;

class DisabledDialogClickListener
  implements DialogInterface.OnClickListener
{
  final DisabledWordClickListener parent;
  
  DisabledDialogClickListener(DisabledWordClickListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    this.parent.controller.dismissOrRetry(dialogInterface, this.parent.word);
  }
}
