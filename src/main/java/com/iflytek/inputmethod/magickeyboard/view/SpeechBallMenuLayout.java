/*
 * Lays out children like a LinearLayout, but paints a translucent dark rounded rectangle, with an
 * optional drop shadow, behind them. Every constructor funnels into init, which reads the styled
 * attributes once and builds the shared Paint. dispatchDraw then insets that rectangle from the
 * view edges by the shadow size and draws it before the children.
 */
package com.iflytek.inputmethod.magickeyboard.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.UiUtils;

import com.iflytek.inputmethod.main.R;

public class SpeechBallMenuLayout
  extends LinearLayout
{
  /**
   * 0 means no fixed radius, so dispatchDraw derives one from the rectangle height on each draw.
   */
  private float mCornerRadius;
  /**
   * Together with the two offsets, this sets the shadow and also how far the background is inset
   * from the view edges, whether or not the shadow is shown.
   */
  private float mShadowRadius;
  private float mShadowOffsetX;
  private float mShadowOffsetY;
  private RectF mRect;
  private Paint mPaint;
  
  public SpeechBallMenuLayout(Context context)
  {
    super(context);
    // With null attrs, every value falls back to its default.
    init(null);
  }
  
  public SpeechBallMenuLayout(Context context, @Nullable AttributeSet attrs)
  {
    super(context, attrs);
    init(attrs);
  }
  
  public SpeechBallMenuLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }
  
  @TargetApi(21)
  public SpeechBallMenuLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(attrs);
  }
  
  private void init(AttributeSet attrs)
  {
    Context context = getContext();
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpeechBallMenuLayout);
    // The fill is fixed in code, alpha 204 of 255 over dark gray, and no XML attribute changes it.
    int backgroundColor = Color.argb(204, 51, 51, 51);
    this.mCornerRadius = typedArray.getDimension(R.styleable.SpeechBallMenuLayout_cornerRadius, 0.0F);
    boolean showShadow = typedArray.getBoolean(R.styleable.SpeechBallMenuLayout_showShadow, true);
    // -16777216 is 0xFF000000, opaque black.
    int shadowColor = typedArray.getColor(R.styleable.SpeechBallMenuLayout_shadowColor, -16777216);
    this.mShadowRadius = typedArray.getDimension(R.styleable.SpeechBallMenuLayout_shadowRadius, UiUtils.dpToPx(context, 8.0F));
    this.mShadowOffsetX = typedArray.getDimension(R.styleable.SpeechBallMenuLayout_shadowOffsetX, 0.0F);
    this.mShadowOffsetY = typedArray.getDimension(R.styleable.SpeechBallMenuLayout_shadowOffsetY, UiUtils.dpToPx(context, 4.0F));
    // All attribute reads happen before recycle, since the TypedArray must not be used afterward.
    typedArray.recycle();
    this.mRect = new RectF();
    // Flags 5 combine ANTI_ALIAS_FLAG (1) and DITHER_FLAG (4).
    this.mPaint = new Paint(5);
    this.mPaint.setColor(backgroundColor);
    this.mPaint.setStyle(Paint.Style.FILL);
    // software layer, needed for the paint's shadow layer
    setLayerType(1, this.mPaint);
    // With showShadow false no shadow layer is set, but dispatchDraw still insets by the radius
    // and offsets.
    if (showShadow) {
      this.mPaint.setShadowLayer(this.mShadowRadius, this.mShadowOffsetX, this.mShadowOffsetY, shadowColor);
    }
  }
  
  @Override
  protected void dispatchDraw(Canvas canvas)
  {
    int width = getWidth();
    int height = getHeight();
    // Each inset is applied on both opposite sides, so the rectangle stays centred. For example,
    // with radius 16, offsetX 0, offsetY 8 and a 300x100 view, the rectangle is 16,24 to 284,76,
    // and the default corner radius is (76-24)/2 = 26.
    this.mRect.left = (this.mShadowRadius + this.mShadowOffsetX);
    this.mRect.top = (this.mShadowRadius + this.mShadowOffsetY);
    this.mRect.right = (width - (this.mShadowRadius + this.mShadowOffsetX));
    this.mRect.bottom = (height - (this.mShadowRadius + this.mShadowOffsetY));
    // no corner radius given: use half the height for fully rounded ends
    float cornerRadius = this.mCornerRadius;
    if (cornerRadius == 0.0F) {
      // The computed radius is worked out again on every draw, so it follows height changes.
      cornerRadius = ((this.mRect.bottom - this.mRect.top) / 2.0F);
    }
    canvas.drawRoundRect(this.mRect, cornerRadius, cornerRadius, this.mPaint);
    // The children are drawn after the background, so they appear on top of it.
    super.dispatchDraw(canvas);
  }
}
