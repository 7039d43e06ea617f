/*
 * A strip that inflates notify_float_window into itself and shows a notice's title, detail and
 * icon. The owner builds it with the data, a bitmap and a FloatWindowListener; it may later call
 * setData and setIcon followed by freshView, and it calls onDestroy when done. A tap on the close
 * area only asks to dismiss, while a tap anywhere else on the strip reports a click and then asks
 * to dismiss.
 */
package com.iflytek.inputmethod.depend.notice.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.entity.NotifyItem;
import com.iflytek.inputmethod.dependency.R;

public class NotifyFloatWindowView extends LinearLayout implements View.OnClickListener
{
    private Context mContext;
    private NotifyItem mData;
    private Bitmap mIcon;

    private ImageView mLeftIcon;
    private TextView mTitle;
    private TextView mDetail;
    private LinearLayout mCloseLayout;
    private FloatWindowListener mListener;

    private final static String TAG = "NotifyFloatWindowView";

    public void setData(NotifyItem item)
    {
        mData = item;
    }

    public void setIcon(Bitmap icon)
    {
        mIcon = icon;
    }

    public NotifyFloatWindowView(Context context, NotifyItem item, Bitmap icon, FloatWindowListener listener)
    {
        super(context);
        mContext = context;
        mData = item;
        mIcon = icon;
        mListener = listener;
        initView();
        freshView();
    }

    private void initView()
    {
        // Passing this as the root attaches the inflated layout to this view, so view is this
        // LinearLayout itself and the click listener set on it covers the whole strip.
        View view = LayoutInflater.from(mContext).inflate(R.layout.notify_float_window, this);
        mLeftIcon = (ImageView) view.findViewById(R.id.float_window_left_icon);
        mTitle = (TextView) view.findViewById(R.id.float_window_title);
        mDetail = (TextView) view.findViewById(R.id.float_window_detail);
        mCloseLayout = (LinearLayout) view.findViewById(R.id.float_window_close_layout);
        view.setOnClickListener(this);
        mCloseLayout.setOnClickListener(this);
    }

    public void freshView()
    {
        if (mData != null)
        {
            String title = mData.getTitle();
            String detail = mData.getPrompt();
            if (Logging.isDebugLogging())
            {
                Logging.d(TAG, "NotifyFloatWindowView: title is " + title + ", detail is " + detail);
            }
            // An empty title or detail leaves the text already shown, so a refresh never blanks a
            // field; a null icon likewise keeps the current image.
            if (!TextUtils.isEmpty(title))
            {
                mTitle.setText(title);
            }
            if (!TextUtils.isEmpty(detail))
            {
                mDetail.setText(detail);
            }

             if (mIcon != null)
            {
                mLeftIcon.setImageBitmap(mIcon);
            }
        }
    }

    public void onDestroy()
    {
        // After this, clicks reach no listener and do nothing.
        mListener = null;
    }

    @Override
    public void onClick(View v)
    {
        if (v == mCloseLayout)
        {
            if (mListener != null)
            {
                mListener.onWindowDismiss();
            }
        } else
        {
            if (mListener != null)
            {
                mListener.onWindowClick();
                // The click is reported before the dismiss, so the owner can act on the notice
                // before the window goes away.
                mListener.onWindowDismiss();
            }
        }
    }
}
