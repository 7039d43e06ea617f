/*
 * Shows a notice as a full-width strip at the top of the screen through WindowManager, and removes
 * it again. show() either posts MSG_SHOW_FLOAT_WINDOW to mHandler at once or hands an icon load to
 * a NotifyIconLoadListener bound to this window. showFloatWindow adds the view once and posts a
 * dismiss message for ten seconds later; a call while the strip is showing refreshes it in place.
 * dismiss removes the view, postNotification mirrors one notice type in the notification bar,
 * handleFloatWindowClick fires the stored intent, and destroy must come last.
 */
package com.iflytek.inputmethod.depend.notice.window;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import app.NotifyFloatWindowHandler;
import app.NotifyIconLoadListener;
import app.NotifyFloatWindowListener;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.notification.NotificationController;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.logutil.NoticeLogUtils;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.dependency.R;

public class NotifyFloatWindow
{
    /**
     * The icon passed to the view and to the notification; it is null when the notice has no image
     * URL, and destroy recycles it.
     */
    public Bitmap mIcon;
    private final static String TAG = "NotifyFloatWindow";
    private final static int MSG_SHOW_FLOAT_WINDOW = 1;
    private final static int MSG_DISMISS_FLOAT_WINDOW = 2;
    /**
     * Ten seconds (10 * 1000 ms) between adding the view and the automatic dismiss message.
     */
    private final static long DELAY_NOTIFY_FLOAT_WINDOW_DISMISS = 10 * 1000;
    public Handler mHandler = new NotifyFloatWindowHandler(this);

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private NotifyFloatWindowView mNotifyFloatWindowView;

    public Context mContext;
    public NoticeItem mData;
    public NotificationController mNotificationController;
    /**
     * The intent fired by handleFloatWindowClick; while it is null, a click does nothing.
     */
    private Intent mIntent;
    /**
     * WindowManager添加的View是否成功，true为添加成功，false为添加失败
     */
    private boolean mResult;

    public NotifyFloatWindow(Context context, NoticeItem data)
    {
        mContext = context;
        mData = data;
        initParams();
    }

    public void setIntent(Intent intent)
    {
        mIntent = intent;
    }

    public void setData(NoticeItem data)
    {
        mData = data;
    }

    private void initParams()
    {
        mLayoutParams = new WindowManager.LayoutParams();
        int type = Build.VERSION.SDK_INT;
        // 类型
        if (type >= Build.VERSION_CODES.KITKAT)
        {
            // KITKAT and later use the toast window type; older releases fall back to the system
            // alert type.
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else
        {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // 设置背景透明
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // 设置背景不可点击
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // Anchored at the top-left corner with x and y of 0 and at full width, the strip spans the
        // top edge, and with the flags above, touches outside it pass to the windows behind.
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // 悬浮窗口屏幕显示位置(从0，0开始)
        mLayoutParams.x = 0;
        mLayoutParams.y = 0;
        // 设置大小
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * With neither URL set, the window is shown at once with no icon. Otherwise the plugin icon
     * URL wins, and the picture URL is used only when the icon URL is null or empty.
     */
    public void show()
    {

        String picUrl = mData.getPicUrl();
        String iconUrl = mData.getPluginIconUrl();
        if (TextUtils.isEmpty(picUrl) && TextUtils.isEmpty(iconUrl))
        {
            // Clearing mIcon keeps the icon of an earlier notice off this one, since the same
            // window can be shown again after setData.
            mIcon = null;
            Message msg = Message.obtain();
            msg.what = MSG_SHOW_FLOAT_WINDOW;
            mHandler.sendMessage(msg);
        } else
        {
            if (Logging.isDebugLogging())
            {
                Logging.d(TAG, "picUrl = " + picUrl + ", iconUrl = " + iconUrl);
            }

            if (TextUtils.isEmpty(iconUrl))
            {
                iconUrl = picUrl;
            }
            // No show message is posted in this branch; showing is left to the
            // NotifyIconLoadListener bound to this window.
            ImageLoader.getWrapper().load(mContext, iconUrl, new NotifyIconLoadListener(this));
        }
    }

    public final void showFloatWindow()
    {
        // Only the first call adds a view; while one exists, later calls take the else branch and
        // refresh it.
        if (mNotifyFloatWindowView == null)
        {
            mNotifyFloatWindowView = new NotifyFloatWindowView(mContext, mData, mIcon,
                    new NotifyFloatWindowListener(this));
            if (Logging.isDebugLogging())
            {
                Logging.d(TAG, "NotifyFloatWindowView is: " + mNotifyFloatWindowView);
            }
            try
            {
                if (mNotifyFloatWindowView.getParent() == null)
                {
                    Logging.d(TAG, " WindowManager.addView NotifyFloatWindowView ");
                    mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                    mWindowManager.addView(mNotifyFloatWindowView, mLayoutParams);
                    mResult = true;
                }
            } catch (Exception e)
            {
                if (Logging.isDebugLogging())
                {
                    Logging.d(TAG, "WindowManager.addView exception: " + e.getMessage());
                }
                // When addView throws, the view is destroyed and dropped, so the next call starts
                // over with a new one.
                mResult = false;
                mNotifyFloatWindowView.onDestroy();
                mNotifyFloatWindowView = null;
            }
            if (mResult)
            {
                // mResult is cleared before posting, so it reflects only the add just made; the
                // dismiss fires 10000 ms after that add.
                mResult = false;
                Message msg = Message.obtain();
                msg.what = MSG_DISMISS_FLOAT_WINDOW;
                mHandler.sendMessageDelayed(msg, DELAY_NOTIFY_FLOAT_WINDOW_DISMISS);
            }
        } else
        {
            // Refreshing an open window cancels its pending auto-dismiss, then updates the
            // existing view with the current data and icon instead of adding another.
            mHandler.removeMessages(MSG_DISMISS_FLOAT_WINDOW);
            mNotifyFloatWindowView.setData(mData);
            mNotifyFloatWindowView.setIcon(mIcon);
            mNotifyFloatWindowView.freshView();
        }
    }

    public void dismiss()
    {
        // 还没进行VIEW的添加，WindowManager会抛出异常
        if (mNotifyFloatWindowView != null && mNotifyFloatWindowView.getParent() != null)
        {
            if (mWindowManager != null)
            {
                if (Logging.isDebugLogging())
                {
                    Logging.d(TAG, "dismiss()");
                }
                mWindowManager.removeView(mNotifyFloatWindowView);
                mNotifyFloatWindowView.onDestroy();
                // Dropping the reference lets the next showFloatWindow build and add a new view;
                // onDestroy has already detached the listener.
                mNotifyFloatWindowView = null;
            }
        }
    }

    public final void postNotification()
    {
        // Only notices of type id 1018 are mirrored; any other type, or null data, posts nothing.
        if (mData != null && mData.getTypeId() == 1018)
        {
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_click_notification", true);
            bundle.putInt("notice_id", mData.getMsgId());
            bundle.putInt("msg_custom_notification",
                    NoticeLogUtils.getNotificationScene(mData));
            Intent intent = SettingLauncher.getIntent(mContext, bundle, 512);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            NotificationController notification = NotificationController.newInstance(mContext);
            // Cancelling with the same tag and message id first leaves a single notification per
            // notice.
            notification.cancelNotification(NotificationController.class.getSimpleName(), mData.getMsgId());
            // A null title falls back to the app name; the detail is passed as it is.
            String title = mData.getTitle() != null ? mData.getTitle() : mContext.getString(R.string.app_name);
            String detail = mData.getPrompt();
            notification.postNotification(NotificationController.class.getSimpleName(),
                    mData.getMsgId(), mContext, R.drawable.app_icon,
                    mIcon, intent, null, title, detail, null, false);
            LogAgent.collectOpLog(NoticeLogUtils.getNoticeShowLog(mData), "oplog_settle");
        }
    }

    public final void handleFloatWindowClick()
    {
        if (mIntent != null)
        {
            try
            {
                // A missing action_id reads as 0, which takes the default branch and starts an
                // activity.
                int actionId = mIntent.getIntExtra("action_id", 0);
                switch (actionId)
                {
                    // These action ids are delivered as broadcasts; every other id starts an
                    // activity.
                    case 3001:
                    case 3004:
                    case 3005:
                    case 3036:
                    case 3042:
                    {
                        mContext.sendBroadcast(mIntent);
                        break;
                    }
                    default:
                    {
                        mContext.startActivity(mIntent);
                        break;
                    }
                }
            } catch (Exception e)
            {
                // Failures, such as no matching activity, are swallowed and logged only when debug
                // logging is on.
                if (Logging.isDebugLogging())
                {
                    Logging.d(TAG, e.getMessage());
                }
            }
        }
    }

    public void destroy()
    {
        if (mHandler != null)
        {
            mHandler.removeMessages(MSG_SHOW_FLOAT_WINDOW);
            mHandler.removeMessages(MSG_DISMISS_FLOAT_WINDOW);
            // show() uses mHandler without a null check, so destroy must be the last call made on
            // this window.
            mHandler = null;
        }

        if (mIcon != null && !mIcon.isRecycled())
        {
            mIcon.recycle();
            mIcon = null;
        }
    }
}
