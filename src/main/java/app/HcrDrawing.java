/*
 * Draws the hcr handwriting trace. Touch points go to an IHandWritingPainter that draws the
 * strokes, and draw() adds side separator lines and a hand icon at the last touch position. It
 * starts with a built-in StrokeRenderer and registers itself as a plugin connection. When the
 * handwriting-effect plugin is enabled, the painter is replaced by the plugin; any disable
 * installs a new StrokeRenderer. After each swap, applyPainterConfig re-applies the listener,
 * bounds, brush and recognise settings, reusing the size last stored by setBound. release()
 * destroys the built-in painter and unregisters the connection.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.iflytek.common.util.log.Logging;
import com.iflytek.coreplugin.IPlugin;
import com.iflytek.coreplugin.PluginConnection;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.plugin.interfaces.handwriteeffect.IHandWritingPainter;
import com.iflytek.inputmethod.plugin.interfaces.handwriteeffect.OnInvalidateListener;

/**
 * Hcr Drawing模块 
 *
 */
public class HcrDrawing implements PluginConnection
{
	// context
	private Context context;

	// IHandWritingPainter
	private IHandWritingPainter painter;

	// HandGestureReminder drawable
	protected Drawable handDrawable;
	/**
	 * Null until the first draw with the hand visible; after that it is resized or emptied, never
	 * set back to null.
	 */
	protected Rect handBounds;
	private Point handPosition;

	// flag
	protected boolean handVisible;
	protected boolean showHand;
	protected boolean hasStroke;

	// hanbi width
	private int boundWidth;

	private int boundHeight;

	// callback
	protected OnInvalidateListener invalidateListener;

	// 分隔符颜色
	private Paint paint;
	// 分隔符高度
	protected int lineHeight;

	private KeyboardSettings brushProvider;

	private HcrOptions recognizeConfig;

    private PluginManager4 pluginManager;
    
	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文对象
	 * @param config
	 *            识别及显示等的配置信息
	 */
	public HcrDrawing(Context context, HcrOptions config, KeyboardSettings brushProvider, PluginManager4 pluginManager, OnInvalidateListener listener)
	{
		this.context = context;

		invalidateListener = listener;

		handPosition = new Point(0, 0);

		painter = new StrokeRenderer();
		painter.setOnInvalidateListener(invalidateListener);

		this.brushProvider = brushProvider;
		this.recognizeConfig = config;
		this.pluginManager = pluginManager;
		
		// Registered on construction, so onEnabled may replace the default StrokeRenderer made
		// just above.
		this.pluginManager.registerPluginConnection("com.iflytek.inputmethod.handwriteeffect", this);
	}

	public void setInvalidateListener(OnInvalidateListener l)
	{
		invalidateListener = l;
		painter.setOnInvalidateListener(l);
	}

	/**
	 * 清除轨迹
	 */
	public void clearStroke()
	{
		if (Logging.isDebugLogging())
		{
			Logging.d("HcrDrawing", "clearStroke");
		}

		if (painter != null)
		{
			painter.clearPoints();
		}

		hasStroke = false;
		handVisible = false;
		if (handBounds != null)
		{
			// An emptied rect is restored to the icon's intrinsic size by the next addTouchPoint.
			handBounds.setEmpty();
		}
		invalidateListener.onInvalidate();
	}

	/**
	 * 关闭，释放资源
	 */
	public void close()
	{
		if (Logging.isDebugLogging())
		{
			Logging.i("HcrDrawing", "close");
		}

		if (painter != null)
		{
			painter.close();
		}
		showHand = false;
	}

	public void destroy()
	{
		// Only the built-in renderer is destroyed here; a painter supplied by the plugin is left
		// alone.
		if (painter != null && painter instanceof StrokeRenderer)
		{
			painter.destroy();
		}
	}

	public void release(){
	    destroy();
		pluginManager.removePluginConnection(this);
	}

	/**
	 * 绘制轨迹
	 */
	public void draw(Canvas canvas)
	{
		if (hasStroke && paint != null)
		{
			int lineHeight = this.lineHeight;
			// Three segments: the left edge at x=1 from lineHeight up to 0, the top edge from x=1
			// to boundWidth-1, and the right edge at boundWidth-1 back down to lineHeight.
			float[] lines = { 1, lineHeight, 1, 0, 1, 0, boundWidth - 1, 0, boundWidth - 1, 0, boundWidth - 1, lineHeight };
			canvas.drawLines(lines, paint);
		}
		if (painter != null)
		{
			painter.draw(canvas);
		}
		if (showHand && handVisible)
		{
			if (handDrawable == null)
			{
				handDrawable = context.getResources().getDrawable(R.drawable.hand);
			}
			if (handBounds == null)
			{
				handBounds = new Rect(0, 0, handDrawable.getIntrinsicWidth(), handDrawable.getIntrinsicHeight());
			}
			// Moves the rect so its top-left corner sits on the last touch point; e.g. (0,0,40,60)
			// with the point at (120,80) becomes (120,80,160,140).
			handBounds.offset(handPosition.x - handBounds.left, handPosition.y - handBounds.top);
			handDrawable.setBounds(handBounds);
			handDrawable.draw(canvas);

			// Another redraw is requested every time the hand is drawn, so frames keep coming
			// while it is visible.
			invalidateListener.onInvalidate();
		}
	}

	/**
	 * 将手势、点的位置信息传递给轨迹绘制类
	 * 
	 * @param event
	 * @return
	 */
	public boolean addTouchPoint(MotionEvent event)
	{
		float x = event.getX();
		float y = event.getY();

		handVisible = true;
		if (handBounds != null)
		{
			if (handBounds.isEmpty())
			{
				// handDrawable is non-null here, because handBounds is created only after the
				// drawable has loaded in draw().
				handBounds.set(0, 0, handDrawable.getIntrinsicWidth(), handDrawable.getIntrinsicHeight());
			}
		}
		handPosition.x = (int) x;
		handPosition.y = (int) y;

		if (painter != null)
		{
			painter.addTracePoints(event);
		}
		// Always returns true.
		return true;
	}

	/**
	 * 设置手写绘制区域
	 * 
	 * @param width
	 *            绘制区域宽度
	 * @param height
	 *            绘制区域高度
	 */
	public void setBound(int width, int height)
	{
		// The size is stored so that applyPainterConfig can give it to a painter installed later.
		boundWidth = width;
		boundHeight = height;
		if(painter != null){
		    painter.setBound(width, height);
		    painter.setBrushParam(brushProvider.getBrushSize(), Settings.getHcrBrushColor());
			painter.setRecognizeManner(Settings.getHcrRecgMannerForEngine(), recognizeConfig.getRecognizeType());
		}
	}

	
	@Override
	public void onEnabled(String name, IPlugin plugin)
	{
		// Notices with any other plugin name are ignored here.
		if (TextUtils.equals("com.iflytek.inputmethod.handwriteeffect", name))
		{
			painter = (IHandWritingPainter) plugin;
			applyPainterConfig();
		}
	}

	@Override
	public void onDisabled(String name)
	{
		// No name check is made: any disable notice installs a fresh StrokeRenderer and
		// reconfigures it.
		painter = createPainter();
		applyPainterConfig();
	}
	
	private IHandWritingPainter createPainter(){
		return new StrokeRenderer();		
	}
	
	private void applyPainterConfig(){
		if (painter != null)
        {
            painter.setOnInvalidateListener(invalidateListener);
            painter.setBound(boundWidth, boundHeight);
            painter.setBrushParam(brushProvider.getBrushSize(), Settings.getHcrBrushColor());
            painter.setRecognizeManner(Settings.getHcrRecgMannerForEngine(), recognizeConfig.getRecognizeType());
        }
	}
}
