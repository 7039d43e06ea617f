/*
 * List-item listener for the search and report menus. Row 0 dismisses, logs the raw word and opens
 * a search. Row 1 dismisses, logs the word as combined by composeWord, and opens feedback.
 */
package app;

import android.content.DialogInterface;

class ErrorReportClickListener
  implements DialogInterface.OnClickListener
{
  final String word;
  final CandidateLongClickController controller;
  
  ErrorReportClickListener(CandidateLongClickController cont, String word)
  {
    controller = cont;
    this.word = word;
  }
  
  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    String wordS;
    if (which == 0)
    {
      if (dialogInterface != null) {
        dialogInterface.dismiss();
      }
      controller.logOperation("FT74002", this.word, "3");
      controller.openSearch(this.word);
    }
    else if (1 == which)
    {
      if (dialogInterface != null) {
        dialogInterface.dismiss();
      }
      // Only the log entry carries the composed text; openFeedback takes no word.
      wordS = controller.composeWord(this.word, false);
      controller.logOperation("FT74003", wordS, "3");
      controller.openFeedback();
    }
  }
}
