/*
 * Shows a frame sequence in which the first P indices are preloaded drawables and the rest are
 * FrameInfo entries decoded when needed. getChildAt maps an index into one of the two lists. For
 * an on-demand frame it decodes the bitmap from assets or from a file and caches only the latest
 * result with its index. switchFrame only records the index and invalidates, so decoding happens
 * when draw or a size query asks for the frame. Alpha, scale and state colours are pushed to the
 * preloaded frames directly. A decoded frame gets the stored alpha and scale type when it is
 * loaded, and the stored colour filter when it is drawn.
 */
package com.iflytek.inputmethod.common.view.widget.drawable.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseIntArray;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Frames of which the first ones are kept in memory and the rest are decoded from their files
 * when shown; only the frame on screen is held of those.
 */
public class RealTimeLoadFrameDrawable extends AbsDrawable implements IFrameDrawable {

    private final Context mContext;
    private List<AbsDrawable> mPreloaded = new ArrayList<AbsDrawable>();
    private List<FrameInfo> mOnDemand = new ArrayList<FrameInfo>();
    private int mCurrent;
    /**
     * -1 matches no valid index, so the first on-demand request always loads.
     */
    private int mLoadedIndex = -1;
    private AbsDrawable mLoaded;
    private int mAlpha = 255;
    private ColorFilter mColorFilter;

    public RealTimeLoadFrameDrawable(Context context) {
        mContext = context;
    }

    public void setPreloadFrames(List<AbsDrawable> frames) {
        // A null list becomes an empty one so the size sums never fail; a non-null list is kept as
        // given.
        mPreloaded = frames != null ? frames : new ArrayList<AbsDrawable>();
    }

    public void setRealTimeLoadFrames(List<FrameInfo> frames) {
        mOnDemand = frames != null ? frames : new ArrayList<FrameInfo>();
    }

    @Override
    public int getFrameCount() {
        return mPreloaded.size() + mOnDemand.size();
    }

    @Override
    public void switchFrame(int index) {
        // Out-of-range indices are ignored, and the same index causes no redraw.
        if (index >= 0 && index < getFrameCount() && index != mCurrent) {
            mCurrent = index;
            invalidateSelf();
        }
    }

    @Override
    public void reset() {
        switchFrame(0);
    }

    @Override
    public AbsDrawable getChildAt(int index) {
        if (index < 0 || index >= getFrameCount()) {
            return null;
        }
        // For example, with 3 preloaded and 5 on-demand frames, index 4 reads on-demand entry 1.
        if (index < mPreloaded.size()) {
            return mPreloaded.get(index);
        }
        // Only one decoded frame is held, so stepping 4, 5, 4 decodes frame 4 twice. If decoding
        // fails, the index is still recorded and null is returned until another index is
        // requested.
        if (index != mLoadedIndex) {
            mLoaded = load(mOnDemand.get(index - mPreloaded.size()));
            mLoadedIndex = index;
        }
        return mLoaded;
    }

    private AbsDrawable load(FrameInfo info) {
        Bitmap bitmap = null;
        if (info.isAsset()) {
            InputStream in = null;
            try {
                in = mContext.getAssets().open(info.getFileName());
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // A failed open leaves the bitmap null, so the frame returns null and draw skips
                // it.
                bitmap = null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        } else {
            bitmap = BitmapFactory.decodeFile(info.getFileName());
        }
        if (bitmap == null) {
            return null;
        }
        MyBitmapDrawable d = new MyBitmapDrawable(new BitmapDrawable(mContext.getResources(), bitmap));
        // Copied at load time, because this frame is not in the preloaded list that setAlpha
        // walks.
        d.setAlpha(mAlpha);
        d.setScaleType(mScaleType);
        return d;
    }

    @Override
    public IFrameDrawable cloneFrameDrawable() {
        RealTimeLoadFrameDrawable d = new RealTimeLoadFrameDrawable(mContext);
        // The clone shares both frame lists, but has its own current index, starting at 0, and its
        // own decoded-frame cache.
        d.mPreloaded = mPreloaded;
        d.mOnDemand = mOnDemand;
        d.setBounds(getBounds());
        return d;
    }

    @Override
    public void draw(Canvas canvas) {
        AbsDrawable d = getChildAt(mCurrent);
        if (d != null) {
            d.setBounds(getBounds());
            // A null filter is not applied here; setColorFilter pushes null to the frames itself.
            if (mColorFilter != null) {
                d.setColorFilter(mColorFilter);
            }
            d.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // Size comes from the first preloaded frame, or else from the current frame, which may
        // have to be decoded first.
        AbsDrawable d = mPreloaded.isEmpty() ? getChildAt(mCurrent) : mPreloaded.get(0);
        return d != null ? d.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        AbsDrawable d = mPreloaded.isEmpty() ? getChildAt(mCurrent) : mPreloaded.get(0);
        return d != null ? d.getIntrinsicHeight() : -1;
    }

    @Override
    public void scale(float scale) {
        for (AbsDrawable d : mPreloaded) {
            d.scale(scale);
        }
    }

    @Override
    public void merge(MultiColorTextDrawable drawable, boolean isUserSetColor) {
    }

    @Override
    public void setColorFilter(SparseIntArray colors) {
        for (AbsDrawable d : mPreloaded) {
            d.setColorFilter(colors);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        for (AbsDrawable d : mPreloaded) {
            d.setAlpha(alpha);
        }
        if (mLoaded != null) {
            mLoaded.setAlpha(alpha);
        }
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mColorFilter = colorFilter;
        // A non-null filter reaches frames at draw time, but draw skips null, so clearing must be
        // pushed to the frames now.
        if (colorFilter == null) {
            for (AbsDrawable d : mPreloaded) {
                d.setColorFilter(colorFilter);
            }
            if (mLoaded != null) {
                mLoaded.setColorFilter(colorFilter);
            }
        }
        invalidateSelf();
    }
}
