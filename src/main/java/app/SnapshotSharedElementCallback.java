package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;

/**
 * Builds and restores snapshots of shared views, with the same hook names as the platform's
 * SharedElementCallback. createSnapshot turns an ImageView that has a drawable and no background
 * into a Bundle holding a bitmap and the scale type, plus the nine matrix values when the type is
 * MATRIX. Any other view is drawn into a bitmap the size of its screen bounds. Both paths shrink
 * bitmaps to stay within maxSnapshotPixels. createSnapshotView reads either form back into an
 * ImageView, so the Bundle keys must match between the two methods.
 */
public abstract class SnapshotSharedElementCallback {
    /**
     * Pixel budget of 1,048,576. The scale min(1, budget / (w*h)) is applied to each side, so an
     * oversized image ends up with scale squared times its area, which is below the budget.
     */
    private static int maxSnapshotPixels = 1024 * 1024;
    /**
     * Created on first use and then reused; set() overwrites it on each snapshot.
     */
    private Matrix snapshotMatrix;

    // Default hooks; they do nothing unless overridden.
    public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {}

    public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {}

    public void mapSharedElements(List<String> names, Map<String, View> sharedElements) {}

    public void onSharedElementsReady(List<View> sharedElements) {}

    public Parcelable createSnapshot(View sharedElement, Matrix viewToGlobalMatrix, RectF screenBounds) {
        if(sharedElement instanceof ImageView) {
            ImageView imageView = (ImageView) sharedElement;
            Drawable drawable = imageView.getDrawable();
            Drawable background = imageView.getBackground();
            // Copying only the drawable would lose a background, so such views fall through to
            // drawing the whole view.
            if(drawable != null && background == null) {
                Bitmap bitmap = drawableToBitmap(drawable);
                if(bitmap != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("sharedElement:snapshot:bitmap", bitmap);
                    bundle.putString("sharedElement:snapshot:imageScaleType", imageView.getScaleType().toString());
                    // Only MATRIX needs its matrix stored; for the other scale types the ImageView
                    // works out the matrix again from the type.
                    if(imageView.getScaleType() == ImageView.ScaleType.MATRIX) {
                        Matrix imageMatrix = imageView.getImageMatrix();
                        float[] values = new float[9];
                        imageMatrix.getValues(values);
                        bundle.putFloatArray("sharedElement:snapshot:imageMatrix", values);
                    }
                    return bundle;
                }
            }
        }
        // Rounded width and height of the screen bounds. A zero or negative size skips drawing and
        // returns null.
        int left = Math.round(screenBounds.width());
        int top = Math.round(screenBounds.height());
        Parcelable snapshot = null;
        if(left > 0 && top > 0) {
            // Example: 2000x1000 on screen is 2,000,000 pixels, so scale is 0.524288 and the
            // bitmap is 1048x524.
            float scale = Math.min(1.0F, (float) maxSnapshotPixels / (float) (left * top));
            int width = (int) ((float) left * scale);
            int height = (int) ((float) top * scale);
            if(this.snapshotMatrix == null) {
                this.snapshotMatrix = new Matrix();
            }
            // Maps view coordinates to global ones, shifts so the top-left of the bounds becomes
            // the origin, then shrinks by scale, so the view's on-screen area fills the bitmap.
            this.snapshotMatrix.set(viewToGlobalMatrix);
            this.snapshotMatrix.postTranslate(-screenBounds.left, -screenBounds.top);
            this.snapshotMatrix.postScale(scale, scale);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Returned as a bare Bitmap, which createSnapshotView handles in its second branch.
            snapshot = bitmap;
            Canvas canvas = new Canvas(bitmap);
            canvas.concat(this.snapshotMatrix);
            sharedElement.draw(canvas);
        }

        return snapshot;
    }

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable within budget. Otherwise it
     * renders into a new ARGB_8888 bitmap at the scaled intrinsic size. Returns null when the
     * intrinsic size is not positive, as with a ColorDrawable, which reports -1.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap result;
        if(width > 0 && height > 0) {
            float scale = Math.min(1.0F, (float) maxSnapshotPixels / (float) (width * height));
            if(drawable instanceof BitmapDrawable && scale == 1.0F) {
                BitmapDrawable canvas = (BitmapDrawable) drawable;
                result = canvas.getBitmap();
            } else {
                width = (int) ((float) width * scale);
                height = (int) ((float) height * scale);
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                Rect bounds = drawable.getBounds();
                int left = bounds.left;
                int top = bounds.top;
                int right = bounds.right;
                int bottom = bounds.bottom;
                // The drawable is resized to fill the bitmap only while drawing, then its old
                // bounds are put back so it still draws correctly in its own view.
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
                drawable.setBounds(left, top, right, bottom);
            }
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Rebuilds an ImageView from a snapshot made by
     * {@link #createSnapshot(View, Matrix, RectF)}.
     *
     * @return the view, or {@code null} if the snapshot holds no bitmap.
     */
    public View createSnapshotView(Context context, Parcelable snapshot) {
        ImageView imageView = null;
        // A Bundle only yields a view if it holds the bitmap key; null or any other Parcelable
        // type gives null.
        if(snapshot instanceof Bundle) {
            Bundle bundle = (Bundle) snapshot;
            Bitmap bitmap = (Bitmap) bundle.getParcelable("sharedElement:snapshot:bitmap");
            if(bitmap != null) {
                imageView = new ImageView(context);
                imageView.setImageBitmap(bitmap);
                // Depends on the name written by createSnapshot; Enum.valueOf throws on a null or
                // unknown name.
                imageView.setScaleType(ImageView.ScaleType.valueOf(bundle.getString("sharedElement:snapshot:imageScaleType")));
                if(imageView.getScaleType() == ImageView.ScaleType.MATRIX) {
                    float[] values = bundle.getFloatArray("sharedElement:snapshot:imageMatrix");
                    Matrix matrix = new Matrix();
                    matrix.setValues(values);
                    imageView.setImageMatrix(matrix);
                }
            }
        } else if(snapshot instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) snapshot;
            imageView = new ImageView(context);
            imageView.setImageBitmap(bitmap);
        }

        return imageView;
    }
}
