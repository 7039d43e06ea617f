package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.io.File;

/**
 * One line of text centred (or aligned) in its bounds. The size set is scaled by scale(); the
 * font comes from a FontConfig or a drawing proxy.
 */
public class TextDrawable extends AbsDrawable {

    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;

    /**
     * Where the font of a text comes from: a ttf path (in assets or on disk), and whether the text
     * uses private-use code points that only that font draws.
     */
    public static class FontConfig {
        private final String mPath;
        private final boolean mAsset;
        private final boolean mPrivateUse;

        public FontConfig(String path, boolean asset, boolean privateUse) {
            mPath = path;
            mAsset = asset;
            mPrivateUse = privateUse;
        }

        public String getPath() {
            return mPath;
        }

        public boolean isAsset() {
            return mAsset;
        }

        public boolean isPrivateUse() {
            return mPrivateUse;
        }

        /** The typeface of the path, or null when there is none or it cannot be read. */
        public Typeface loadTypeface(android.content.res.AssetManager assets) {
            if (TextUtils.isEmpty(mPath)) {
                return null;
            }
            try {
                if (mAsset) {
                    return assets != null ? Typeface.createFromAsset(assets, mPath) : null;
                }
                File f = new File(mPath);
                return f.isFile() ? Typeface.createFromFile(f) : null;
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected String mText;
    protected float mTextSize;
    protected float mScale = 1f;
    protected int mTextColor = 0xff000000;
    protected int mAlign = ALIGN_CENTER;
    protected int mAlpha = 255;
    protected FontConfig mFontConfig;
    protected TextDrawingProxy mProxy;
    /** The typeface of the font config (the theme's font), or null for the default. */
    private Typeface mTypeface;
    /** The font the user enabled for the keys; null lets each text keep its theme's font. */
    private static volatile TextDrawingProxy sEnabledFont;
    protected SparseIntArray mStateColors;
    protected ColorFilter mColorFilter;
    private float mDrawLengthProgress = 1f;
    private Shader mShader;
    private boolean mUseShader;

    public TextDrawable() {
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    public void setText(String text) {
        mText = text;
        invalidateSelf();
    }

    public String getText() {
        return mText;
    }

    public void setTextSize(float size) {
        mTextSize = size;
        invalidateSelf();
    }

    public float getTextSize() {
        return mTextSize;
    }

    /** The text size as drawn (size times scale). */
    public float getScaleTextSize() {
        return mTextSize * mScale;
    }

    /** Scales the size last set by scale, e.g. to the display density. */
    public void scaleLastTextSize(float scale) {
        mTextSize = mTextSize * scale;
        invalidateSelf();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        invalidateSelf();
    }

    public int getTextColor() {
        if (mStateColors != null) {
            int c = mStateColors.get(com.iflytek.inputmethod.common.view.widget.constants.KeyState.getStateIndex(getState()), UNSET_COLOR);
            if (c != UNSET_COLOR) {
                return c;
            }
        }
        return mTextColor;
    }

    public void setAlign(int align) {
        mAlign = align;
        invalidateSelf();
    }

    public int getAlign() {
        return mAlign;
    }

    public void setFontConfig(FontConfig config, android.content.res.AssetManager assets) {
        mFontConfig = config;
        mTypeface = config != null ? config.loadTypeface(assets) : null;
        mPaint.setTypeface(mTypeface);
        invalidateSelf();
    }

    /** Sets the font the keys use instead of their theme's font (null: the theme's again). */
    public static void setEnabledFont(TextDrawingProxy proxy) {
        sEnabledFont = proxy;
    }

    public FontConfig getFontConfig() {
        return mFontConfig;
    }

    public void setTextDrawingProxy(TextDrawingProxy proxy) {
        mProxy = proxy;
        if (proxy != null && proxy.getTypeface() != null) {
            mPaint.setTypeface(proxy.getTypeface());
        }
        invalidateSelf();
    }

    /**
     * The proxy set on this text, else the enabled font, except for private-use glyphs (icons),
     * which only their own font draws.
     */
    public TextDrawingProxy getTextDrawingProxy() {
        if (mProxy != null || (mFontConfig != null && mFontConfig.isPrivateUse())) {
            return mProxy;
        }
        return sEnabledFont;
    }

    public Paint getPaint() {
        return mPaint;
    }

    /** Draws only the first progress (0..1) part of the text, as a typing effect. */
    public void setTextDrawLengthProgress(float progress) {
        mDrawLengthProgress = Math.max(0f, Math.min(1f, progress));
        invalidateSelf();
    }

    /** Builds a gradient over the text: style 1 runs top to bottom, others left to right. */
    public void setShaderParams(int style, int[] colors, float[] positions, Shader.TileMode mode) {
        if (colors == null || colors.length < 2) {
            mShader = null;
            return;
        }
        int w = Math.max(1, getIntrinsicWidth());
        int h = Math.max(1, getIntrinsicHeight());
        mShader = style == 1 ? new LinearGradient(0, 0, 0, h, colors, positions, mode)
                : new LinearGradient(0, 0, w, 0, colors, positions, mode);
        invalidateSelf();
    }

    public Shader getShader() {
        return mShader;
    }

    public void setUseShader(boolean use) {
        mUseShader = use;
        invalidateSelf();
    }

    /** Back to full opacity after an animation faded the text. */
    public void resetAlpha() {
        setAlpha(255);
    }

    protected void preparePaint() {
        TextDrawingProxy proxy = getTextDrawingProxy();
        mPaint.setTypeface(proxy != null ? proxy.getTypeface() : mTypeface);
        mPaint.setTextSize(getScaleTextSize());
        int color = getTextColor();
        mPaint.setColor(color);
        mPaint.setAlpha(Math.round(android.graphics.Color.alpha(color) * mAlpha / 255f));
        mPaint.setColorFilter(mColorFilter);
        mPaint.setShader(mUseShader ? mShader : null);
    }

    protected float measure(String text) {
        TextDrawingProxy proxy = getTextDrawingProxy();
        return proxy != null ? proxy.measureText(text, mPaint) : mPaint.measureText(text);
    }

    @Override
    public void draw(Canvas canvas) {
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        preparePaint();
        drawLine(canvas, mText, getBounds());
    }

    protected void drawLine(Canvas canvas, String text, Rect bounds) {
        int end = text.length();
        if (mDrawLengthProgress < 1f) {
            end = Math.round(end * mDrawLengthProgress);
        }
        float width = measure(text);
        float x;
        if (mAlign == ALIGN_LEFT) {
            x = bounds.left;
        } else if (mAlign == ALIGN_RIGHT) {
            x = bounds.right - width;
        } else {
            x = bounds.left + (bounds.width() - width) / 2f;
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float y = bounds.top + (bounds.height() - (fm.descent - fm.ascent)) / 2f - fm.ascent;
        TextDrawingProxy proxy = getTextDrawingProxy();
        if (proxy != null) {
            proxy.drawText(canvas, text, 0, end, x, y, mPaint);
        } else {
            canvas.drawText(text, 0, end, x, y, mPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        if (TextUtils.isEmpty(mText)) {
            return 0;
        }
        mPaint.setTextSize(getScaleTextSize());
        return (int) Math.ceil(measure(mText));
    }

    @Override
    public int getIntrinsicHeight() {
        mPaint.setTextSize(getScaleTextSize());
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    public boolean isStateful() {
        return mStateColors != null;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return mStateColors != null;
    }

    @Override
    public void scale(float scale) {
        mScale = scale;
        invalidateSelf();
    }

    @Override
    public void merge(MultiColorTextDrawable drawable, boolean isUserSetColor) {
        if (drawable == null) {
            return;
        }
        TextDrawable src = drawable.getTextDrawable();
        mTextSize = src.mTextSize;
        mAlign = src.mAlign;
        mFontConfig = src.mFontConfig;
        mProxy = src.mProxy;
        mTypeface = src.mTypeface;
        mPaint.setTypeface(src.mPaint.getTypeface());
        if (!isUserSetColor) {
            mTextColor = drawable.getColor(com.iflytek.inputmethod.common.view.widget.constants.KeyState.NORMAL_SET);
            mStateColors = drawable.getColors();
        }
        invalidateSelf();
    }

    @Override
    public void setColorFilter(SparseIntArray colors) {
        mStateColors = colors;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mColorFilter = colorFilter;
        invalidateSelf();
    }
}
