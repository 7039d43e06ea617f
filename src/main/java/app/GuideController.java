package app;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.notification.NotificationController;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.main.R;

import java.util.Map;

/**
 * Shows the upgrade and feature guides over the keyboard. Each guide view comes from GuideFactory
 * for its type and is shown in a popup of the keyboard's size through the popup manager, so it
 * closes like any other keyboard popup. The guide reports back through GuideCallback.
 */
public class GuideController implements GuideCallback, PopupWindow.OnDismissListener {

    private static final String TAG = "GuideController";
    private static final String NOTIFICATION_TAG = "guide";

    private final Context context;
    private final ImeStateAccessor imeState;
    private final KeyboardLayoutProvider layoutProvider;
    private final PopupManager popupManager;
    private MainViewHost pageHost;
    private InputActionListener keyEventSink;
    private AssistProcessService assistService;

    private PopupWindow guideWindow;
    private int shownType;

    public GuideController(Context context, ImeStateAccessor imeState, KeyboardLayoutProvider layoutProvider,
                           PopupManager popupManager) {
        this.context = context;
        this.imeState = imeState;
        this.layoutProvider = layoutProvider;
        this.popupManager = popupManager;
    }

    public void setHost(MainViewHost pageHost) {
        this.pageHost = pageHost;
    }

    public void setKeyEventSink(InputActionListener keyEventSink) {
        this.keyEventSink = keyEventSink;
    }

    public void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
    }

    /**
     * Returns false when the type has no guide, the guide builds no view, or the popup manager
     * refuses the popup (a dialog is showing or the keyboard window is gone).
     */
    public boolean show(int type) {
        GuideView guide = GuideFactory.create(context, pageHost, this, type);
        if (guide == null) {
            return false;
        }
        View view = guide.getView();
        if (view == null) {
            return false;
        }
        View anchor = pageHost != null ? pageHost.getMainView() : null;
        if (anchor == null) {
            return false;
        }
        PopupWindow window = new PopupWindow(view, layoutProvider.getKeyboardWidth(),
                layoutProvider.getKeyboardHeight() > 0 ? layoutProvider.getKeyboardHeight()
                        : ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setClippingEnabled(false);
        window.setTouchable(true);
        boolean shown = popupManager.showPopupAtLocation(anchor, window, type,
                Gravity.LEFT | Gravity.BOTTOM, 0, 0, this);
        if (shown) {
            guideWindow = window;
            shownType = type;
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "show guide " + type + " : " + shown);
        }
        return shown;
    }

    public boolean isShowing() {
        return guideWindow != null && guideWindow.isShowing();
    }

    @Override
    public void onDismiss() {
        guideWindow = null;
        shownType = 0;
    }

    /**
     * A guide counts an event by its id (for example "1132" after the share guide).
     */
    @Override
    public void recordEvent(String eventId, int count) {
        LogAgent.collectStatLog(eventId, count);
    }

    /**
     * The record goes to the keyboard as if a key sent it.
     */
    @Override
    public void showMessage(CellLabel record) {
        if (keyEventSink != null && record != null) {
            keyEventSink.onKeyEvent(record);
        }
    }

    @Override
    public void showNotification(long showTime, Intent defaultIntent, Intent tickerTextIntent,
                                 String contentTitle, String contentText, String tickerText,
                                 boolean canceledOnClick) {
        Intent intent = defaultIntent != null ? defaultIntent : tickerTextIntent;
        NotificationController controller = NotificationController.newInstance(context);
        controller.postNotification(NOTIFICATION_TAG, showTime, context, R.drawable.app_icon, intent,
                null, contentTitle, contentText, false);
    }

    /**
     * The guide with this id finished (closed or its action taken): its popup goes.
     */
    @Override
    public void performAction(int guideId) {
        if (guideWindow != null) {
            popupManager.dismissIfType(shownType);
            if (guideWindow != null && guideWindow.isShowing()) {
                guideWindow.dismiss();
            }
        }
    }

    @Override
    public void sendStatistics(Map<String, String> statisticsData) {
        LogAgent.collectOpLog(statisticsData);
    }

    /**
     * Addresses the guides open, such as "websiteaddr" and "speechtutorialaddr".
     */
    @Override
    public String getConfig(String key) {
        return UrlAddresses.getUrlNonblocking(key);
    }
}
