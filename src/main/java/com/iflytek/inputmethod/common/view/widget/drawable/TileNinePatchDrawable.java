/*
 * Cuts the bitmap into a three-by-three grid at the chunk's ranges, scales the fixed edge sizes by
 * mScale, and maps the grid onto the bounds. Each cell is stretched into its place, or in a
 * nonzero patch mode the cells of the centre row and column are tiled at their scaled source size
 * and clipped to the cell. A null chunk makes the whole bitmap the stretch range, so the bitmap is
 * simply stretched.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A bitmap cut in three by three by a horizontal range and a vertical range: the corners keep
 * their size, the edges and the centre fill the rest, stretched (patch mode 0) or tiled (any
 * other mode).
 */
public class TileNinePatchDrawable extends BitmapBaseDrawable {

    /**
     * The stretchable ranges of a bitmap: xRange = {left, right}, yRange = {top, bottom} in
     * bitmap pixels.
     */
    public static class TileNinePatchChunk {
        final int width;
        final int height;
        final int[] xRange;
        final int[] yRange;

        public TileNinePatchChunk(int width, int height, int[] xRange, int[] yRange) {
            this.width = width;
            this.height = height;
            // clamp keeps both range ends within 0..size and in order.
            this.xRange = clamp(xRange, width);
            this.yRange = clamp(yRange, height);
        }

        private static int[] clamp(int[] range, int size) {
            if (range == null || range.length < 2) {
                // A null or short range makes the whole axis stretchable, with no fixed edges.
                return new int[] {0, size};
            }
            int a = Math.max(0, Math.min(size, range[0]));
            // b is held at a or above, so {30, 10} on a width of 100 becomes {30, 30}, an empty
            // middle that draw skips.
            int b = Math.max(a, Math.min(size, range[1]));
            return new int[] {a, b};
        }
    }

    private final TileNinePatchChunk mChunk;
    private final int mPatchMode;
    private final Rect mSrc = new Rect();
    private final Rect mDst = new Rect();

    public TileNinePatchDrawable(Context context, Bitmap bitmap, TileNinePatchChunk chunk, int patchMode) {
        super(bitmap);
        mChunk = chunk != null ? chunk
                : new TileNinePatchChunk(bitmap != null ? bitmap.getWidth() : 0, bitmap != null ? bitmap.getHeight() : 0, null, null);
        mPatchMode = patchMode;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (!canDraw() || b.isEmpty()) {
            return;
        }
        preparePaint();
        int[] sx = {0, mChunk.xRange[0], mChunk.xRange[1], mChunk.width};
        int[] sy = {0, mChunk.yRange[0], mChunk.yRange[1], mChunk.height};
        // The fixed edges are converted to destination pixels: a 12-pixel left edge at scale 1.5
        // becomes 18.
        int left = Math.round(sx[1] * mScale);
        int right = Math.round((sx[3] - sx[2]) * mScale);
        int top = Math.round(sy[1] * mScale);
        int bottom = Math.round((sy[3] - sy[2]) * mScale);
        // Math.max keeps the third line from falling left of the second when the bounds are
        // narrower than both edges. With bounds 0..20 and both edges 18, dx is {0, 18, 18, 20}:
        // the middle column is empty and the right edge is squeezed into 2 pixels.
        int[] dx = {b.left, b.left + left, Math.max(b.left + left, b.right - right), b.right};
        int[] dy = {b.top, b.top + top, Math.max(b.top + top, b.bottom - bottom), b.bottom};
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // Cells with an empty source or destination are skipped, e.g. the corners when the
                // stretch range covers the whole bitmap.
                if (sx[col + 1] <= sx[col] || sy[row + 1] <= sy[row] || dx[col + 1] <= dx[col] || dy[row + 1] <= dy[row]) {
                    continue;
                }
                mSrc.set(sx[col], sy[row], sx[col + 1], sy[row + 1]);
                // Only the middle row and middle column tile; corners are always stretched, and
                // the centre cell tiles along both axes.
                boolean tile = mPatchMode != 0 && (row == 1 || col == 1);
                if (!tile) {
                    mDst.set(dx[col], dy[row], dx[col + 1], dy[row + 1]);
                    canvas.drawBitmap(mBitmap, mSrc, mDst, mPaint);
                } else {
                    // A cell in the middle column tiles along x and one in the middle row tiles
                    // along y; an edge cell tiles along one axis and stretches across the other.
                    tile(canvas, dx[col], dy[row], dx[col + 1], dy[row + 1], col == 1, row == 1);
                }
            }
        }
    }

    /**
     * Relies on draw having set mSrc to the current cell before the call, and overwrites mDst.
     */
    private void tile(Canvas canvas, int l, int t, int r, int btm, boolean tileX, boolean tileY) {
        // The step is the scaled source size, at least 1 so the loops always advance; along an
        // axis that is not tiled the step is the whole cell, drawn once.
        int stepX = tileX ? Math.max(1, Math.round(mSrc.width() * mScale)) : r - l;
        int stepY = tileY ? Math.max(1, Math.round(mSrc.height() * mScale)) : btm - t;
        canvas.save();
        // The last tile can run past the cell and the clip cuts it off: a 50-pixel cell with a
        // step of 20 draws at 0, 20 and 40, and the last tile shows only 10 pixels.
        canvas.clipRect(l, t, r, btm);
        for (int y = t; y < btm; y += stepY) {
            for (int x = l; x < r; x += stepX) {
                mDst.set(x, y, x + stepX, y + stepY);
                canvas.drawBitmap(mBitmap, mSrc, mDst, mPaint);
            }
        }
        canvas.restore();
    }
}
