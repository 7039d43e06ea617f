/*
 * Privacy-declaration callback for the common-word menu. Accepting turns on the background
 * operation setting and then opens the search and report menu for the word; rejecting does
 * nothing.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.smart.api.entity.SmartResult;

class UserWordCallback
  implements AuthDeclListener
{
  final CandidateLongClickController controller;
  final SmartResult result;
  
  UserWordCallback(CandidateLongClickController controller, SmartResult result)
  {
    this.controller = controller;
    this.result = result;
  }
  
  @Override
  public void onAccept()
  {
    Settings.setGxbOemEnableBackgroundOperation(true);
    controller.showErrorMenu(result.getWord());
  }
  
  @Override
  public void onReject() {}
}
