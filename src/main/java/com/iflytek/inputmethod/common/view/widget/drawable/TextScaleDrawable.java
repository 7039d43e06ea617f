/*
 * Extends TextDrawable's single-line drawing with fitting. draw first lowers the paint's text size
 * one pixel at a time until the whole text's width fits the bounds width times the line limit, or
 * the minimum size is reached. It then breaks the text into at most the line limit, ellipsizing
 * the last line when text is left over, and centres the block of lines vertically. Each line is
 * drawn by the inherited drawLine. The setters do not invalidate, so their changes show at the
 * next draw.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Text that fits its bounds: it shrinks down to a minimum size, wraps into up to a number of
 * lines, and is ellipsized (at the end, or at the start) when it still does not fit.
 */
public class TextScaleDrawable extends TextDrawable {

    private float mMinSize;
    /**
     * Kept at 1 or more by setTextLine.
     */
    private int mMaxLines = 1;
    /**
     * Pixels between lines, added only between lines and not after the last one.
     */
    private int mLineSpace;
    private String mEllipsis = "…";
    private boolean mEllipsizeAtLeft;
    private BlurMaskFilter mVagueFilter;

    public void setTextMinSize(float size) {
        mMinSize = size;
    }

    public void setTextLine(int lines) {
        mMaxLines = Math.max(1, lines);
    }

    public void setLineSpace(int space) {
        mLineSpace = space;
    }

    public void setEllipsize(String ellipsis) {
        mEllipsis = ellipsis != null ? ellipsis : "";
    }

    public void setEllipsizeAtLeft(boolean atLeft) {
        mEllipsizeAtLeft = atLeft;
    }

    /**
     * Draws the text with a soft (vague) edge: the glyphs stay solid with a blur of half a dip
     * around them, which keeps small text readable over a picture background.
     */
    public void enableVague(Context context) {
        float radius = context.getResources().getDisplayMetrics().density * 0.5f;
        // The radius is half a pixel per unit of density: a density of 2 gives a 1-pixel blur.
        mVagueFilter = radius > 0 ? new BlurMaskFilter(radius, BlurMaskFilter.Blur.SOLID) : null;
        invalidateSelf();
    }

    @Override
    protected void preparePaint() {
        super.preparePaint();
        // This runs after super.preparePaint because that method does not set a mask filter; a
        // null filter removes it.
        mPaint.setMaskFilter(mVagueFilter);
    }

    @Override
    public void draw(Canvas canvas) {
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        preparePaint();
        Rect bounds = getBounds();
        int width = bounds.width();
        // With a width of zero or less, no fitting is attempted and the text is drawn as one plain
        // line.
        if (width <= 0) {
            super.drawLine(canvas, mText, bounds);
            return;
        }
        float size = getScaleTextSize();
        // A minimum above the current size is lowered to that size, so the loop never enlarges the
        // text; with no minimum set, no shrinking happens.
        float min = mMinSize > 0 ? Math.min(mMinSize, size) : size;
        // The shrink starts again on every draw because preparePaint restores the full size: at
        // size 20 with min 14, width 100 and 2 lines, the size drops by 1 while the text measures
        // over 200, never going below 14.
        while (size > min && measure(mText) > width * mMaxLines) {
            size = Math.max(min, size - 1f);
            mPaint.setTextSize(size);
        }
        ArrayList<String> lines = split(mText, width);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // The line height comes from the metrics of the final, possibly shrunk, size.
        int lineHeight = (int) Math.ceil(fm.descent - fm.ascent);
        int total = lines.size() * lineHeight + (lines.size() - 1) * mLineSpace;
        // The block is centred with integer division; when it is taller than the bounds, top
        // starts above bounds.top.
        int top = bounds.top + (bounds.height() - total) / 2;
        Rect lineRect = new Rect();
        for (int i = 0; i < lines.size(); i++) {
            lineRect.set(bounds.left, top, bounds.right, top + lineHeight);
            // Each line rectangle spans the full width, so drawLine's alignment applies line by
            // line.
            drawLine(canvas, lines.get(i), lineRect);
            top += lineHeight + mLineSpace;
        }
    }

    private ArrayList<String> split(String text, int width) {
        ArrayList<String> lines = new ArrayList<String>();
        int start = 0;
        while (start < text.length() && lines.size() < mMaxLines) {
            // breakText counts how many characters from start fit within width.
            int n = mPaint.breakText(text, start, text.length(), true, width, null);
            if (n <= 0) {
                // Taking at least one character guarantees progress when a single character is
                // wider than the line.
                n = 1;
            }
            // On the last allowed line with text still left, the whole remainder goes through
            // ellipsize instead of being cut off.
            if (lines.size() == mMaxLines - 1 && start + n < text.length()) {
                lines.add(ellipsize(text.substring(start), width));
                return lines;
            }
            lines.add(text.substring(start, start + n));
            start += n;
        }
        return lines;
    }

    private String ellipsize(String text, int width) {
        float ew = measure(mEllipsis);
        if (mEllipsizeAtLeft) {
            // Measuring backwards counts the characters that fit at the end, so the tail is kept:
            // width 100 with a 10-pixel ellipsis keeps up to 90 pixels of tail after the ellipsis.
            int n = mPaint.breakText(text, false, Math.max(0, width - ew), null);
            return mEllipsis + text.substring(text.length() - n);
        }
        // Math.max stops a negative width when the ellipsis is wider than the line; then no
        // characters fit and only the ellipsis is drawn.
        int n = mPaint.breakText(text, true, Math.max(0, width - ew), null);
        return text.substring(0, n) + mEllipsis;
    }
}
