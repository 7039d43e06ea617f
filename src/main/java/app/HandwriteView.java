/*
 * A view that paints a stretched background bitmap and then the strokes held by a StrokeRenderer.
 * setBrushParams pushes the bounds, the invalidate listener, the brush and the recognition mode
 * into the renderer. Touch events then flow through addTouchEvent, and the renderer asks for
 * redraws through HandwriteInvalidateListener. Full redraws return through HandwriteViewHandler on
 * the thread that built the view.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.inputmethod.plugin.interfaces.handwriteeffect.OnInvalidateListener;

public class HandwriteView extends View {
	private boolean autoRecognize;

	private int brushWidth;

	private int brushColor;

	private int recognizeMode;

	/**
	 * 笔迹数据
	 */
	private StrokeRenderer strokeRenderer;
	private int boundWidth;
	private int boundHeight;

	private Bitmap background;

	public HandwriteView(Context c, int boundWidth, int boundHeight,
			Bitmap background, boolean autoRecognize) {
		super(c);
		this.boundWidth = boundWidth;
		this.boundHeight = boundHeight;
		this.background = background;
		this.autoRecognize = autoRecognize;
		context = c;
		strokeRenderer = new StrokeRenderer();
	}

	/**
	 * This is the only path by which the renderer receives its bounds and the invalidate listener.
	 */
	public void setBrushParams(int width, int color, int recognizeMode) {
		this.brushWidth = width;
		this.brushColor = color;
		this.recognizeMode = recognizeMode;
		applyParams();
	}

	private void applyParams() {
		strokeRenderer.setOnInvalidateListener(invalidateListener);
		strokeRenderer.setBound(boundWidth, boundHeight);
		strokeRenderer.setBrushParam(brushWidth, brushColor);
		strokeRenderer.setRecognizeManner(recognizeMode, autoRecognize);
	}

	protected void refreshView() {
		super.invalidate();
	}

	void invalidateRect(Rect rect) {
		super.invalidate(rect);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawBackground(canvas);
		strokeRenderer.draw(canvas);
	}

	/**
	 * Field initializers run before the constructor body, so this listener and the handler below
	 * exist before setBrushParams can run.
	 */
	private OnInvalidateListener invalidateListener = new HandwriteInvalidateListener(
			this);

	private Context context;

	/**
	 * The no-arg Handler binds to the looper of the thread that constructs the view.
	 */
	Handler handler = new HandwriteViewHandler(this);

	private void drawBackground(Canvas canvas) {
		if (background == null) {
			return;
		}
		// A fresh drawable is built on each draw and stretched to the bound size, not the view
		// size.
		BitmapDrawable drawable = BitmapUtils.createBitmapDrawable(context,
				background);
		if (drawable != null) {
			drawable.setAlpha(255);
			drawable.setBounds(0, 0, boundWidth, boundHeight);
			drawable.draw(canvas);
		}
	}

	public boolean addTouchEvent(MotionEvent event) {
		if (strokeRenderer != null) {
			strokeRenderer.addTracePoints(event);
		}
		// The event is always reported as consumed, even when there is no renderer.
		return true;
	}

	public void clearTrace() {
		if (strokeRenderer != null) {
			strokeRenderer.clearPoints();
		}
	}

	public void recycleBitmap() {
		if (background != null) {
			background.recycle();
			// Clearing the field makes drawBackground skip painting from then on.
			background = null;
		}
	}
}
