/*
 * List-item listener for the contact menu. Row 1 logs, dismisses, deletes the word at its position
 * through the host and refreshes. Row 0 dismisses and starts the contact query.
 */
package app;

import android.content.DialogInterface;

class DeleteWordClickListener
  implements DialogInterface.OnClickListener
{
  final String word;
  final int position;
  final CandidateLongClickController controller;
  
  DeleteWordClickListener(CandidateLongClickController controller, String word, int position)
  {
    this.controller = controller;
    this.word = word;
    this.position = position;
  }
  
  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    if (1 == which)
    {
      controller.logOperation("FT74005", word, "1");
      if (dialogInterface != null) {
        dialogInterface.dismiss();
      }
      controller.host.handleAction(position, word, UserWordAction.DeleteUserWord);
      controller.host.refresh();
    }
    else if (which == 0)
    {
      if (dialogInterface != null) {
    	  dialogInterface.dismiss();
      }
      // Creates the handler ahead of time; queryContacts would otherwise create it itself.
      if (controller.handler == null) {
    	  controller.handler = new ContactHandler(this.controller);
      }
      controller.queryContacts(position, word);
    }
  }
}
