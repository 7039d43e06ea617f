/*
 * Sits in front of a Handler's message processing. On the configuration-change message it pushes
 * the new Configuration, with current display metrics, into AssetPathUtils. After that it always
 * hands the message to the original handler.
 */
package app;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DelegateHandlerCallback implements Handler.Callback {

  private Handler handler;
  private HackManager hackManager;

  public DelegateHandlerCallback(Handler handler, HackManager hackManager) {
    this.handler = handler;
    this.hackManager = hackManager;
  }

  @Override public boolean handleMessage(Message msg) {
    if (FigiLogger.isDebugEnabled()) {
      FigiLogger.debug("DelegateHHandlerCallback", "DelegateHHandlerCallback handleMessage: " + msg);
    }

    switch (msg.what) {
      // configuration change message
      case 118:
        Configuration config = null;

        // The message object is either a Configuration or a holder whose config field is read by
        // reflection. A failed read leaves config null, and the update is skipped.
        if (msg.obj instanceof Configuration) {
          config = (Configuration) msg.obj;
        } else {
          try {
            FieldAccessor<Object, Configuration> configField = hackManager.getHookPool().getConfigField();
            if (configField != null && configField.getField() != null) {
              config =  configField.get(msg.obj);
            }
          } catch (Exception e) {
          }
        }

        if (config != null) {
          Resources resources = hackManager.getResources();
          if (resources != null) {
            // Starts from the resources' metrics but switches to fresh metrics from the default
            // display when there is one.
            DisplayMetrics metrics = resources.getDisplayMetrics();
            WindowManager wm = (WindowManager) hackManager.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            if (display != null) {
              metrics = new DisplayMetrics();
              display.getMetrics(metrics);
            }
            AssetPathUtils.updateConfiguration(config, metrics);
          }
        }
        break;
    }

    // The original handler always processes the message. Returning true stops Handler from
    // processing it a second time.
    handler.handleMessage(msg);
    return true;
  }
}
