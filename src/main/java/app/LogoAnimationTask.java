/*
 * Runs on the executor thread started by updateLogoIcon. It builds the logo animator through
 * createPredictor, passing the landscape flag held in animate, then posts a LogoAnimationStarter
 * to the main thread through the handler's shared mainHandler, creating that handler first if
 * needed.
 */
package app;

import android.os.Handler;
import android.os.Looper;

import com.iflytek.common.util.log.Logging;

class LogoAnimationTask implements Runnable {
    final InputViewHandler viewManager;
    final AnchorView view;
    final boolean animate;

    LogoAnimationTask(InputViewHandler viewManager, AnchorView view, boolean animate) {
        this.viewManager = viewManager;
        this.view = view;
        this.animate = animate;
    }

    @Override
    public void run() {
        view.setAnimator(viewManager.createPredictor(animate));
        if (viewManager.mainHandler == null) {
            viewManager.mainHandler = new Handler(Looper.getMainLooper());
        }
        if (Logging.isDebugLogging()) {
            Logging.i("DefaultInputViewManager", "post runnable");
        }
        viewManager.mainHandler.post(new LogoAnimationStarter(this));
    }
}
