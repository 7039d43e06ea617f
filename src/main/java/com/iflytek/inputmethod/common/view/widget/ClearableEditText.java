/*
 * An EditText that remembers its right compound drawable in mClearDrawable and shows it only while
 * the text is non-empty. A text watcher re-checks visibility on every change, and a tap released
 * over that drawable's area clears the text. setCursorColor replaces the text cursor with a solid
 * drawable of the given colour.
 */
package com.iflytek.inputmethod.common.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText whose right compound drawable (set by the caller) clears the text when tapped; the
 * drawable shows only while there is text. The cursor colour can be set.
 */
public class ClearableEditText extends EditText {

    private Drawable mClearDrawable;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluates on every change, so the clear drawable appears with the first
                // character and disappears when the text empties.
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // A null right keeps the remembered drawable, so the other sides can be changed without
        // losing it.
        if (right != null) {
            mClearDrawable = right;
        }
        // With empty text the right slot is set to null, though the drawable stays remembered.
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, showClear() ? mClearDrawable : null, bottom);
    }

    private boolean showClear() {
        return mClearDrawable != null && getText() != null && getText().length() > 0;
    }

    private void updateClearIcon() {
        Drawable[] d = getCompoundDrawables();
        Drawable want = showClear() ? mClearDrawable : null;
        // Resets the drawables only when the shown one differs, so typing into text that is
        // already non-empty leaves them alone.
        if (d[2] != want) {
            super.setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], want, d[3]);
        }
    }

    /** Colours the text cursor. */
    public void setCursorColor(int color) {
        GradientDrawable cursor = new GradientDrawable();
        cursor.setColor(color);
        // Width is 2 dp rounded and at least 2 px (6 px at density 3). Height is the text size
        // truncated to whole pixels.
        cursor.setSize(Math.max(2, Math.round(getResources().getDisplayMetrics().density * 2)), (int) getTextSize());
        setTextCursorDrawable(cursor);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        // Only x is tested. With width 400, right padding 20 and a 48 px drawable, a release at x
        // ≥ 332 clears the text.
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getIntrinsicWidth()) {
            // A cancel copy ends the gesture the EditText began on down, so it does not act on the
            // release as well. The copy is recycled afterwards.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            // Clearing fires the watcher, which hides the drawable.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
