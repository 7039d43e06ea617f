/*
 * Builds the share dialog body from one inflated layout: a top title and separator, a QR image, a
 * share-case text, a bottom title, an app grid and a cancel button. switchView shows or hides the
 * middle parts per ViewType, and the title setters read that state, so the calls must go in the
 * order switchView, setTopTitleText, then setBottomTitleText. The grid always uses the single
 * adapter made in init, which setAppInfo refills and reattaches.
 */
package com.iflytek.inputmethod.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.inputmethod.dependency.R;

import java.util.List;

/**
 * 分享界面View
 */
public class FriendShareView extends FrameLayout {

    private Context mContext;
    private TextView mCancelBtn;
    private TextView mTopTitleTextView;
    private View mTopSeparateView;
    private ImageView mQrcodeImageView;
    private TextView mShareCaseTextView;
    private TextView mBottomTitleTextView;
    private GridView mGridView;
    private FriendShareAdapter mAdapter;

    public FriendShareView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public FriendShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Inflates into this FrameLayout itself, so the views found are its children; the adapter is
     * made here but attached to the grid only in setAppInfo.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.setting_friend_share_layout, this);
        mTopTitleTextView = (TextView) findViewById(R.id.top_title);
        mTopSeparateView = findViewById(R.id.top_separate_view);
        mQrcodeImageView = (ImageView) findViewById(R.id.qr_code_image_view);
        mShareCaseTextView = (TextView) findViewById(R.id.share_case_text_view);
        mBottomTitleTextView = (TextView) findViewById(R.id.bottom_title);
        mGridView = (GridView) findViewById(R.id.friend_share_grid_view);
        mCancelBtn = (TextView) findViewById(R.id.cancel_btn);
        mAdapter = new FriendShareAdapter(mContext);
    }

    /**
     * Only the QR image, top title, separator and case text change; the bottom title, grid and
     * cancel button keep their visibility.
     */
    public void switchView(ViewType type) {
        switch (type) {
            case QR_CODE:
                mQrcodeImageView.setVisibility(View.VISIBLE);
                mTopTitleTextView.setVisibility(View.VISIBLE);
                mTopSeparateView.setVisibility(View.VISIBLE);
                mShareCaseTextView.setVisibility(View.GONE);
                break;
            case SHARE_CASE:
                mQrcodeImageView.setVisibility(View.GONE);
                mTopTitleTextView.setVisibility(View.VISIBLE);
                mTopSeparateView.setVisibility(View.VISIBLE);
                mShareCaseTextView.setVisibility(View.VISIBLE);
                break;
            case OTHER:
                mQrcodeImageView.setVisibility(View.GONE);
                mTopTitleTextView.setVisibility(View.GONE);
                mTopSeparateView.setVisibility(View.GONE);
                mShareCaseTextView.setVisibility(View.GONE);
                break;
        }
    }

    public void setOnShareItemClickListener(FriendShareAdapter.OnShareItemClickListener listener) {
        mAdapter.setOnShareItemClickListener(listener);
    }

    public void setTopTitleText(CharSequence title) {
        // In the OTHER layout the title is hidden, so its text is left as it was.
        if (View.GONE == mTopTitleTextView.getVisibility()) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            mTopTitleTextView.setText(title);
        } else {
            // A null or empty title falls back to the default QR-code title.
            mTopTitleTextView.setText(mContext.getString(R.string.setting_friend_share_qr_code_title));
        }
    }

    public void setBottomTitleText(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            mBottomTitleTextView.setText(title);
        } else {
            // Reads the top title's current text, so setTopTitleText must run first; the fallback
            // depends on whether that text contains the friend_share_qr_code_tag string.
            String topTitle = mTopTitleTextView.getText().toString();
            if (topTitle.contains(mContext.getString(R.string.friend_share_qr_code_tag))) {
                mBottomTitleTextView
                        .setText(mContext.getString(R.string.setting_friend_share_content_title_withqrcode));
            } else {
                mBottomTitleTextView.setText(mContext.getString(R.string.setting_friend_share_content_title));
            }
        }
    }

    public void setShareCaseText(CharSequence shareCase) {
        mShareCaseTextView.setText(shareCase);
    }

    public void setAppInfo(List<AppInfo> appInfoList) {
        mAdapter.setAppInfo(appInfoList);
        // Setting the adapter again makes the grid rebuild its cells from the new list.
        mGridView.setAdapter(mAdapter);
    }

    public void setCancelBtnClickListener(OnClickListener listener) {
        if (listener != null && mCancelBtn != null) {
            mCancelBtn.setOnClickListener(listener);
        }
    }

    public View getQrcodeImageView() {
        return mQrcodeImageView;
    }

    /**
     * 页面显示的类型
     *
     */
    public static enum ViewType {
        QR_CODE, SHARE_CASE, OTHER
    }
}
