/*
 * List-item listener for the delete menu, mapping rows by index: 0 delete confirmation, 1 search,
 * 2 feedback. Search and feedback dismiss first and log with scene 2.
 */
package app;

import android.content.DialogInterface;

class ManageWordItemClickListener
  implements DialogInterface.OnClickListener
{
  final CandidateLongClickController controller;
  final int position;
  final String word;
  
  ManageWordItemClickListener(CandidateLongClickController controller, int position, String word)
  {
    this.controller = controller;
    this.position = position;
    this.word = word;
  }
  
  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    if (which == 0)
    {
      // Nothing is dismissed here; showDeleteConfirm rewrites the same dialog in place to show the
      // confirmation.
      controller.showDeleteConfirm(this.position, this.word);
    }
    else if (1 == which)
    {
      if (dialogInterface != null) {
        dialogInterface.dismiss();
      }
      controller.logOperation("FT74002", this.word, "2");
      controller.openSearch(this.word);
    }
    else if (2 == which)
    {
      if (dialogInterface != null) {
        dialogInterface.dismiss();
      }
      String str = controller.composeWord(this.word, false);
      controller.logOperation("FT74003", str, "2");
      controller.openFeedback();
    }
  }
}
