/*
 * Base for guide overlays. A subclass builds its view in createView, and getView adds the optional
 * enter animation and sends clicks back to the subclass's onClick. Dismissal runs through
 * dismissWithAnimation, or through messages posted to the shared WeakMessageHandler, which calls
 * dispatchMessage on the main thread. Both paths end in listener.performAction with the subclass
 * id. The ready flag turns true only once an MSG_LOAD_RES message has been handled.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.util.ResourceLogUtil;
import com.iflytek.inputmethod.main.R;

/**
 * 引导页基类
 */
public abstract class BaseGuideView implements View.OnClickListener, GuideView {
    protected static final String TAG = BaseGuideView.class.getSimpleName();

    /**
     * Message codes that dispatchMessage handles; subclasses post them on handler.
     */
    protected static final int MSG_LOAD_RES = 1;

    protected static final int MSG_DISMISS_ANIMATION = 2;
    protected static final int MSG_DISMISS = 3;

    protected GuideCallback listener;
    protected LayoutInflater inflater;
    protected Context context;
    protected WeakMessageHandler handler;
    protected MainViewHost pageHost;
    protected Animation enterAnimation;
    protected Animation exitAnimation;
    protected View contentView;
    protected boolean ready;

    /**
     * Both animations load here, so a context without these resources fails when the view is
     * built, not when it is shown.
     */
    public BaseGuideView(Context context, MainViewHost pageHost, GuideCallback listener) {
        this.context = context;
        this.pageHost = pageHost;
        this.inflater = LayoutInflater.from(this.context);
        this.listener = listener;

        handler = new WeakMessageHandler(this);
        // If the enter animation fails to load, the rethrown RuntimeException carries the current
        // asset paths, the context and the runtime logs, so a lost-resource failure can be traced.
        try {
            enterAnimation = AnimationUtils.loadAnimation(this.context, R.anim.fadepush_in);
        }catch (Exception e) {
            // assets lost error
            throw new RuntimeException(ResourceLogUtil.obtainCurrentAssetPaths(this.context.getResources().getAssets())+",Context"+this.context+","+ResourceLogUtil.obtainRuntimeExceptionLogs()+"\n"+e.getCause());
        }

        exitAnimation = AnimationUtils.loadAnimation(this.context, R.anim.fadepush_out);

        ready = false;
    }

    /**
     * 返回需要显示的view
     */
    @Override
    public View getView() {

        // createView must assign contentView whenever it returns a view, because the animation and
        // the click listener below go on contentView, not on result.
        View result = createView();
        if (result == null) {
            result = null;
        } else {
            if (isAnimated()) {
                contentView.startAnimation(enterAnimation);
            }
            contentView.setOnClickListener(this);
        }

        return result;
    }

    /**
     * Pending messages are removed first, so a queued MSG_DISMISS or MSG_DISMISS_ANIMATION can't
     * report the same dismissal a second time.
     */
    protected void dismissWithAnimation() {
        handler.removeMessages(MSG_LOAD_RES);
        handler.removeMessages(MSG_DISMISS_ANIMATION);
        handler.removeMessages(MSG_DISMISS);

        if (!isAnimated()) {
            listener.performAction(getId());
        } else if (exitAnimation.hasStarted()) {
            Logging.i(TAG, "hasStarted");
            listener.performAction(getId());
        } else {
            // Otherwise the exit animation starts, and its end is handled by an
            // ExitAnimationListener bound to this view.
            exitAnimation.setAnimationListener(new ExitAnimationListener(this));
            contentView.startAnimation(exitAnimation);
        }
    }

    protected void showMessage(CellLabel tips) {
        listener.showMessage(tips);
    }

    protected void forwardText(String content) {
        listener.recordEvent(content, 1);
    }

    protected void forwardIntents(long when, Intent bootIntent, Intent intent,
                                  String notificationTitle, String desc, String ticker,
                                  boolean isOngoing) {
        listener.showNotification(when, bootIntent, intent, notificationTitle, desc, ticker, isOngoing);
    }

    /**
     * Called by WeakMessageHandler on the main looper; codes other than the three constants are
     * ignored.
     */
    protected void dispatchMessage(int what, Message msg) {
        switch (what) {
            case MSG_LOAD_RES: {
                ready = true;
            }
            break;
            case MSG_DISMISS_ANIMATION: {
                dismissWithAnimation();
            }
            break;
            case MSG_DISMISS: {
                Logging.i(TAG, "dismiss : " + getId());
                listener.performAction(getId());
            }
            break;
        }
    }

    protected abstract boolean isAnimated();

    protected abstract View createView();

    protected abstract int getId();
}
