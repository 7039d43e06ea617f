/*
 * Title-click listener for the delete menu, behaving like DisabledWordClickListener. Unless the
 * dialog is already rewritten, it turns the current dialog into the disable prompt.
 */
package app;

import android.content.DialogInterface;
import android.view.View;

import com.iflytek.inputmethod.main.R;

class ManageWordClickListener
  implements View.OnClickListener
{
  final String word;
  final CandidateLongClickController controller;
  
  ManageWordClickListener(CandidateLongClickController controller, String word)
  {
    this.controller = controller;
    this.word = word;
  }
  
  @Override
  public void onClick(View view)
  {
    if (!this.controller.updatingDialog)
    {
      String title = this.controller.context.getString(R.string.candidata_long_click_disnable_title);
      String closeText = this.controller.context.getString(R.string.cloud_close);
      DialogInterface.OnClickListener listener = new ManageDialogClickListener(this);
      // Sets updatingDialog, so further title clicks are ignored until dismissOrRetry restores the
      // menu.
      this.controller.showCustomDialog(title, "", 8, 0, 8, closeText, null, true, "", listener, false);
    }
  }
}
