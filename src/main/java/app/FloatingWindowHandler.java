/*
 * Main-looper Handler that runs the floating window's timers: message 1 dismisses the window as an
 * automatic close, and message 0 hides its close button.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class FloatingWindowHandler extends Handler
{
    final AppDownloadFloatingWindow window;
    private WeakReference<AppDownloadFloatingWindow> windowRef;

    FloatingWindowHandler(AppDownloadFloatingWindow window, AppDownloadFloatingWindow actualWindow){
        super(Looper.getMainLooper());
        this.window = window;
        windowRef = new WeakReference<AppDownloadFloatingWindow>(actualWindow);
    }

    @Override
    public void handleMessage(Message msg) {
        // The window is held through a weak reference, so a message that arrives after the window
        // has been collected is dropped.
        AppDownloadFloatingWindow actualWindow = windowRef.get();
        if(actualWindow == null){
            return;
        }
        switch(msg.what){
            case 1:
                                  actualWindow.dismissWindow(false);
                                  break;
            case 0:
                                  actualWindow.hideCloseButton();
                                  break;
            default:
        }
    }
}
