package app;

import android.content.DialogInterface;

class CancelDialogListener2
  implements DialogInterface.OnClickListener
{
  final String word;
  final CandidateLongClickController controller;
  
  CancelDialogListener2(CandidateLongClickController cont, String word)
  {
    controller = cont;
    this.word = word;
  }
  
  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    // -2 is the negative button: back from the notice screen, or close.
    if (-2 == which) {
    	controller.dismissOrRetry(dialogInterface, this.word);
    }
  }
}
