package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoard;
import com.iflytek.inputmethod.input.process.clipboard.view.ClipBoardDetailActivity;

/**
 * Binds the clipboard service for its detail screen; once bound the screen fills its views and
 * its toolbar. (PluginActivity's clipboard binding is ClipBoardServiceListener.)
 */
public class ClipBoardDetailServiceListener implements BundleServiceListener {

    final ClipBoardDetailActivity activity;

    public ClipBoardDetailServiceListener(ClipBoardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(String serviceName, Object service, int status) {
        // A null service leaves the screen as it is.
        if (ClipBoardDetailActivity.setClipBoardService(activity, (IClipBoard) service) != null) {
            ClipBoardDetailActivity.callSetupViews(activity);
            ClipBoardDetailActivity.callAddToolbarView(activity);
        }
    }

    /**
     * The screen keeps the last connected service.
     */
    @Override
    public void onServiceDisconnected(String serviceName, int status) {
    }
}
