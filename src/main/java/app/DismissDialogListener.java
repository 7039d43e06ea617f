/*
 * Negative-button listener set when a menu is restored. Any press goes to dismissOrRetry, which
 * now dismisses because updatingDialog has been cleared.
 */
package app;

import android.content.DialogInterface;

class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final String word;
  final CandidateLongClickController controller;
  
  DismissDialogListener(CandidateLongClickController controller, String word)
  {
    this.controller = controller;
    this.word = word;
  }
  
  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
	  controller.dismissOrRetry(dialogInterface, this.word);
  }
}
