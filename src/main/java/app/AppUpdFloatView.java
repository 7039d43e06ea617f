/*
 * Banner view for one update category. It inflates its layout into itself, fills title,
 * description, button text and icon from the category, and maps taps on its areas to
 * FloatViewListener calls. recycle frees the icon bitmap and drops the listener, so later taps do
 * nothing. The settings area toggles a bottom panel that starts hidden.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.assist.R;
import com.iflytek.inputmethod.blc.entity.appupd.AppUpCtgInfo;

/**
 * 软件升级悬浮窗口View
 */
public class AppUpdFloatView extends LinearLayout implements View.OnClickListener {
    private Context context;

    // 图标View
    private ImageView iconView;
    // 标题View
    private TextView titleView;
    // 内容View
    private TextView detailView;
    // 右边按钮
    private Button rightButton;
    // 关闭按钮
    private LinearLayout closeLayout;

    // Root View
    private View rootView;
    // 底部内容布局
    private View bottomLayout;
    // 设置
    private LinearLayout settingLayout;
    // 不再显示按钮
    private Button notShowButton;

    private AppUpCtgInfo ctgInfo;
    private FloatViewListener listener;
    private Bitmap icon;
    private View contentView;

    /**
     * Replaces the category only; bindData must run afterwards for the views to show it.
     */
    public void setData(AppUpCtgInfo item) {
        this.ctgInfo = item;
    }

    public AppUpdFloatView(Context context, AppUpCtgInfo ctgInfo, Bitmap icon,
            FloatViewListener listener) {
        super(context);
        this.context = context;
        this.ctgInfo = ctgInfo;
        this.icon = icon;
        this.listener = listener;
        initViews();
        bindData();
    }

    private void initViews() {
        // With a non-null root, the layout is attached to this view and the root is returned, so
        // rootView is this view itself. Its own clicks therefore fall to the unknown-area branch.
        rootView = LayoutInflater.from(context).inflate(R.layout.app_upd_important_float_view, this);

        iconView = rootView.findViewById(R.id.float_window_left_icon);
        titleView = rootView.findViewById(R.id.float_window_title);
        detailView = rootView.findViewById(R.id.float_window_detail);
        rightButton = rootView.findViewById(R.id.float_window_right_button);
        closeLayout = rootView.findViewById(R.id.float_window_close_layout);

        bottomLayout = rootView.findViewById(R.id.float_window_bottom_layout);
        settingLayout = rootView.findViewById(R.id.float_window_setting_layout);
        notShowButton = rootView.findViewById(R.id.float_window_not_show);
        contentView = rootView.findViewById(R.id.float_window_content);

        rootView.setOnClickListener(this);
        // INVISIBLE rather than GONE, so the panel keeps its space while hidden.
        bottomLayout.setVisibility(INVISIBLE);
        notShowButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        contentView.setOnClickListener(this);
    }

    /**
     * Only non-empty texts and a non-null icon overwrite the views, so the layout's defaults stay
     * for missing fields. With no category, nothing changes.
     */
    public void bindData() {
        if (ctgInfo != null) {
            String title = ctgInfo.getTitle();
            String detail = ctgInfo.getDesc();
            String rightButtonText = ctgInfo.getBtnText();
            if (Logging.isDebugLogging()) {
                Logging.d("AppUpdImportantFloatView",
                        "AppUpImportantFloatView: title is " + title + ", detail is " + detail);
            }
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            if (!TextUtils.isEmpty(detail)) {
                detailView.setText(detail);
            }
            if (!TextUtils.isEmpty(rightButtonText)) {
                rightButton.setText(rightButtonText);
            }
            if (icon != null) {
                iconView.setImageBitmap(icon);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Taps are matched on the target or its parent, so children of the close and settings
        // areas count, and the content area also accepts grandchildren. The right button has no
        // branch of its own and reaches onDetailClick only if it sits within two levels under the
        // content area.
        if (v == closeLayout || v.getParent() == closeLayout) {
            if (listener != null) {
                listener.onCloseClick();
            }
        } else if (v == settingLayout || v.getParent() == settingLayout) {
            // Opening settings also cancels the automatic dismissal, so the panel stays up while
            // the user chooses.
            toggleBottomLayout();
            if (listener != null) {
                listener.onCancelAutoClose();
            }
        } else if (v == notShowButton) {
            if (listener != null) {
                listener.onNeverShowClick();
            }
        } else if (v == contentView || v.getParent() == contentView || (v.getParent() != null
                && v.getParent().getParent() == contentView)) {
            if (listener != null) {
                listener.onDetailClick();
            }
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d("AppUpdImportantFloatView", "click unknown area");
            }
        }
    }

    public void recycle() {
        BitmapUtils.recycleBitmap(icon);
        listener = null;
    }

    private void toggleBottomLayout() {
        if (bottomLayout != null) {
            // Any state other than VISIBLE, including GONE, toggles to VISIBLE.
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                bottomLayout.setVisibility(INVISIBLE);
            } else {
                bottomLayout.setVisibility(VISIBLE);
            }
        }
    }
}
