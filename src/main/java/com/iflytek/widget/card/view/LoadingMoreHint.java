/*
 * Footer row for the card list that shows either a progress spinner with a status text or an
 * end-of-list notice between two grey lines. Both layouts are stacked in one RelativeLayout, and
 * the state methods switch which one is visible and what the text says. initVisibility restores
 * the loading look after the error or network states. All sizes are written in dp and scaled by
 * screen density.
 */
package com.iflytek.widget.card.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.widget.R;

public class LoadingMoreHint extends RelativeLayout {

    public static final int STATE_LOADING = 0;

    private LinearLayout mNormalLayout;
    private LinearLayout mAtEndLayout;
    private ProgressBar mProgressBar;
    private TextView mTextView;

    public LoadingMoreHint(Context context) {
        super(context);

        // density turns dp into pixels: the 40 dp rows become 120 px on a screen with density 3.
        final float density = context.getResources().getDisplayMetrics().density;

        // RecyclerView layout params let the hint sit directly as a full-width, wrap-height row of
        // the list.
        this.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        this.setGravity(Gravity.CENTER);

        mNormalLayout = new LinearLayout(context);
        // Both child layouts are 40 dp high and have no positioning rules, so they overlap;
        // visibility decides which one shows.
        mNormalLayout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, (int)(density * 40)));
        mNormalLayout.setGravity(Gravity.CENTER);
        mNormalLayout.setOrientation(LinearLayout.HORIZONTAL);
        mProgressBar = new ProgressBar(context);
        LinearLayout.LayoutParams progressbarParam = new LinearLayout.LayoutParams(
                (int) (density * 30), (int) (density * 30));
        // This margin keeps the text away from the spinner.
        progressbarParam.rightMargin = (int)(density * 30);
        mProgressBar.setLayoutParams(progressbarParam);
        mNormalLayout.addView(mProgressBar);
        mTextView = new TextView(context);
        mTextView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mTextView.setTextColor(Color.parseColor("#FFBEBEBE"));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTextView.setText(R.string.more_contents_loading);
        mNormalLayout.addView(mTextView);

        mAtEndLayout = new LinearLayout(context);
        mAtEndLayout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, (int) (density * 40)));
        mAtEndLayout.setGravity(Gravity.CENTER);
        mAtEndLayout.setOrientation(LinearLayout.HORIZONTAL);
        HorizontalLine line1 = new HorizontalLine(context);
        HorizontalLine line2 = new HorizontalLine(context);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lineParams.setMargins((int)(density * 10), 0, (int)(density * 10), 0);
        // Both lines share one params object with weight 1, so after the weighted measure they
        // come out equal in width and flank the centred text.
        lineParams.weight = 1;
        line1.setLayoutParams(lineParams);
        line2.setLayoutParams(lineParams);
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(Color.parseColor("#FFBEBEBE"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setText(R.string.all_cards_loaded);
        mAtEndLayout.addView(line1);
        mAtEndLayout.addView(textView);
        mAtEndLayout.addView(line2);

        this.addView(mNormalLayout);
        this.addView(mAtEndLayout);
    }

    /**
     * Brings back the spinner and the loading text, since onNetworkUnavailable and onLoadDataError
     * hide the spinner and replace the text.
     */
    void initVisibility() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTextView.setText(R.string.more_contents_loading);
        mNormalLayout.setVisibility(View.VISIBLE);
        mAtEndLayout.setVisibility(View.GONE);
    }

    /**
     * Keeps the normal row but drops the spinner and shows the network message instead.
     */
    void onNetworkUnavailable() {
        mProgressBar.setVisibility(View.GONE);
        mTextView.setText(R.string.network_unavailable);
        mNormalLayout.setVisibility(View.VISIBLE);
        mAtEndLayout.setVisibility(View.GONE);
    }

    /**
     * Only swaps the two layouts and leaves the normal row's spinner and text as they were.
     */
    void onAllCardsLoaded() {
        mAtEndLayout.setVisibility(View.VISIBLE);
        mNormalLayout.setVisibility(View.GONE);
    }

    /**
     * Same layout as the network state, with a text asking for a tap to refresh.
     */
    void onLoadDataError() {
        mProgressBar.setVisibility(View.GONE);
        mTextView.setText(R.string.click_to_refresh);
        mNormalLayout.setVisibility(View.VISIBLE);
        mAtEndLayout.setVisibility(View.GONE);
    }

    /**
     * Draws a grey line across its width; the paint is created on the first draw and reused
     * afterwards.
     */
    class HorizontalLine extends View {
        private Paint mPaint;

        HorizontalLine(Context context) {
            super(context);
        }

        HorizontalLine(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        HorizontalLine(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (mPaint == null) {
                mPaint = new Paint();
                mPaint.setColor(Color.parseColor("#FFE1E1E1"));
            }

            // The default paint stroke is a one-pixel hairline, drawn at the vertical centre.
            canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, mPaint);
        }
    }
}
