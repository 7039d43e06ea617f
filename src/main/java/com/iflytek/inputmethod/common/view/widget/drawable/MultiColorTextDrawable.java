/*
 * Wraps one TextDrawable and sets its text colour from the drawable state just before each draw.
 * Colours are held twice. Parallel lists of state set and colour, in the order added, are used for
 * matching in getColor. A table keyed by KeyState.getStateIndex is handed out by getColors. Text,
 * size, alignment, font, alpha and filters pass straight to the TextDrawable, and merge copies
 * another instance's text settings and possibly its colours.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.util.SparseIntArray;
import android.util.StateSet;

import com.iflytek.inputmethod.common.view.widget.constants.KeyState;

import java.util.ArrayList;

/**
 * Text whose colour follows the key state: a TextDrawable plus one colour per state set.
 */
public class MultiColorTextDrawable extends AbsDrawable {

    private final TextDrawable mTextDrawable;
    /**
     * mStateSets and mColors are parallel: entry i of one belongs to entry i of the other.
     */
    private final ArrayList<int[]> mStateSets = new ArrayList<int[]>();
    private final ArrayList<Integer> mColors = new ArrayList<Integer>();
    private final SparseIntArray mIndexColors = new SparseIntArray();

    public MultiColorTextDrawable() {
        this(new TextDrawable());
    }

    public MultiColorTextDrawable(TextDrawable textDrawable) {
        // A null argument gets a fresh TextDrawable, so the field is never null.
        mTextDrawable = textDrawable != null ? textDrawable : new TextDrawable();
    }

    public TextDrawable getTextDrawable() {
        return mTextDrawable;
    }

    /** Sets the colour of a state; UNSET_COLOR is ignored. */
    public void addColor(int[] stateSet, int color) {
        if (color == UNSET_COLOR || stateSet == null) {
            return;
        }
        // A state set with the same values in the same order has its colour replaced in place and
        // keeps its place in the matching order. Otherwise the pair is appended.
        for (int i = 0; i < mStateSets.size(); i++) {
            if (java.util.Arrays.equals(mStateSets.get(i), stateSet)) {
                mColors.set(i, color);
                // Different state sets that map to the same state index share one slot in this
                // table, and the later call wins.
                mIndexColors.put(KeyState.getStateIndex(stateSet), color);
                invalidateSelf();
                return;
            }
        }
        mStateSets.add(stateSet);
        mColors.add(color);
        mIndexColors.put(KeyState.getStateIndex(stateSet), color);
        invalidateSelf();
    }

    /**
     * The colour for a drawable state: the first non-normal state set it matches, else the
     * normal colour, else the text colour.
     */
    public int getColor(int[] state) {
        int normal = -1;
        for (int i = 0; i < mStateSets.size(); i++) {
            int[] set = mStateSets.get(i);
            // A wild-card set is remembered as normal and never returned early, so a specific
            // match anywhere in the list beats it. If several sets are wild cards, the last one is
            // used.
            if (StateSet.isWildCard(set)) {
                normal = i;
            } else if (state != null && StateSet.stateSetMatches(set, state)) {
                return mColors.get(i);
            }
        }
        // Example: sets {pressed} and {} with colours A and B. State {pressed} gives A, and an
        // empty state gives B. With no sets at all, the TextDrawable's own text colour is used.
        return normal >= 0 ? mColors.get(normal) : mTextDrawable.mTextColor;
    }

    /** The colours by state index. */
    public SparseIntArray getColors() {
        return mIndexColors.clone();
    }

    public void setText(String text) {
        mTextDrawable.setText(text);
        invalidateSelf();
    }

    public String getText() {
        return mTextDrawable.getText();
    }

    public void setTextSize(float size) {
        mTextDrawable.setTextSize(size);
    }

    /** The text size as drawn. */
    public float getScaleTextSize() {
        return mTextDrawable.getScaleTextSize();
    }

    public void setAlign(int align) {
        mTextDrawable.setAlign(align);
    }

    public void setFontConfig(TextDrawable.FontConfig config, android.content.res.AssetManager assets) {
        mTextDrawable.setFontConfig(config, assets);
    }

    public void setTextDrawingProxy(TextDrawingProxy proxy) {
        mTextDrawable.setTextDrawingProxy(proxy);
    }

    public TextDrawingProxy getTextDrawingProxy() {
        return mTextDrawable.getTextDrawingProxy();
    }

    @Override
    public void draw(Canvas canvas) {
        // The colour is set on every draw, so a state change needs only the redraw that
        // onStateChange asks for.
        mTextDrawable.setTextColor(getColor(getState()));
        mTextDrawable.setBounds(getBounds());
        mTextDrawable.draw(canvas);
    }

    @Override
    public boolean isStateful() {
        // With one set or none, the colour does not depend on state.
        return mStateSets.size() > 1;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return mStateSets.size() > 1;
    }

    @Override
    public int getIntrinsicWidth() {
        return mTextDrawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mTextDrawable.getIntrinsicHeight();
    }

    @Override
    public void scale(float scale) {
        mTextDrawable.scale(scale);
        invalidateSelf();
    }

    /**
     * Takes the font, size and alignment of drawable, and its colours unless isUserSetColor
     * keeps the colours already set here.
     */
    @Override
    public void merge(MultiColorTextDrawable drawable, boolean isUserSetColor) {
        if (drawable == null) {
            return;
        }
        mTextDrawable.merge(drawable, true);
        // Colours are copied when the caller does not keep its own, or when none are set here yet.
        // Copying goes through addColor, so equal sets are overwritten and new ones appended.
        if (!isUserSetColor || mStateSets.isEmpty()) {
            for (int i = 0; i < drawable.mStateSets.size(); i++) {
                addColor(drawable.mStateSets.get(i), drawable.mColors.get(i));
            }
        }
        invalidateSelf();
    }

    @Override
    public void setColorFilter(SparseIntArray colors) {
        mTextDrawable.setColorFilter(colors);
    }

    @Override
    public void setAlpha(int alpha) {
        mTextDrawable.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mTextDrawable.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mTextDrawable.setColorFilter(colorFilter);
    }
}
