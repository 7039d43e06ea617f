package com.iflytek.inputmethod.common.mvp.load;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.common.view.LoadWaitView;

/**
 * A page that loads its data: the waiting view and the error tip are added over the page by
 * initLoadView; a tap on the error tip reloads.
 */
public abstract class BaseLoadView<P, D> implements IBaseLoadView<P, D> {

    protected Context mContext;
    private LoadWaitView mLoadWaitView;
    private TextView mErrorView;

    public BaseLoadView(Context context) {
        mContext = context;
    }

    /**
     * Adds the waiting view and the error tip to the page (a ViewGroup), both hidden.
     */
    protected void initLoadView(View pageView) {
        if (!(pageView instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) pageView;
        mLoadWaitView = new LoadWaitView(mContext);
        configureLoadView(mLoadWaitView);
        mErrorView = new TextView(mContext);
        mErrorView.setGravity(Gravity.CENTER);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        group.addView(mLoadWaitView, centered());
        group.addView(mErrorView, centered());
        mLoadWaitView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    private static ViewGroup.LayoutParams centered() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /**
     * Lets a page style its waiting view (drawable, colours).
     */
    protected void configureLoadView(LoadWaitView loadWaitView) {
    }

    @Override
    public void showLoadWaitView() {
        hideDataView();
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        if (mLoadWaitView != null) {
            mLoadWaitView.setVisibility(View.VISIBLE);
            Drawable drawable = mLoadWaitView.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        }
    }

    @Override
    public void showLoadErrorView(String tip) {
        hideDataView();
        stopWaiting();
        if (mErrorView != null) {
            mErrorView.setText(tip);
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoadView() {
        stopWaiting();
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    private void stopWaiting() {
        if (mLoadWaitView != null) {
            Drawable drawable = mLoadWaitView.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
            mLoadWaitView.setVisibility(View.GONE);
        }
    }

    public boolean isErrorShown() {
        return mErrorView != null && mErrorView.getVisibility() == View.VISIBLE;
    }

    /**
     * Loads again after an error: shows the waiting view; pages that can load again override
     * this to ask their presenter.
     */
    public void reload() {
        showLoadWaitView();
    }
}
