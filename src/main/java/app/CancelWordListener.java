/*
 * Negative-button listener that passes its word to dismissOrRetry, which either dismisses the
 * dialog or restores the rewritten menu.
 */
package app;

import android.content.DialogInterface;

class CancelWordListener
  implements DialogInterface.OnClickListener
{
  final String word;
  final CandidateLongClickController controller;
  
  CancelWordListener(CandidateLongClickController controller, String word)
  {
    this.controller = controller;
    this.word = word;
  }
  
  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    // -2 is DialogInterface.BUTTON_NEGATIVE; any other press is ignored.
    if (-2 == which) {
    	controller.dismissOrRetry(dialogInterface, this.word);
    }
  }
}
