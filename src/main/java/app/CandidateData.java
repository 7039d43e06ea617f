/*
 * Lays out the cloud-input candidate bubble and holds its drawing state. reset reads the
 * controller's cloud result, picks an icon and wraps the text into lines at a computed base size.
 * It then stores the bubble's width and visible height in bounds. ListDrawable reads the lines,
 * offsets, fade flags and gradient paint to draw, and TouchHandler drives setPressed and scrollBy,
 * which change the background tint and scrollOffset. reset must run after the result changes and
 * before drawing, because bounds, textSize and contentHeight are set nowhere else.
 */
package app;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.iflytek.common.util.display.DrawingUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable;
import com.iflytek.inputmethod.main.R;

import java.util.ArrayList;

public class CandidateData extends CloudDrawableBase {

    private Drawable cloudIcon;
    private Drawable flagIcon;
    /**
     * Either cloudIcon or flagIcon, chosen per result in reset; its intrinsic width sets the text
     * start and the line width.
     */
    private Drawable currentIcon;
    /**
     * The wrapped lines of the current result; measureText fills the list in reset, and an empty
     * result clears it. ListDrawable reads this same list directly.
     */
    private ArrayList<String> lines;
    private boolean pressed = false;
    /**
     * A reused two-slot array: slot 0 is the top fade and slot 1 the bottom fade, and each
     * getFadeFlags call overwrites both.
     */
    private boolean[] fadeFlags;
    private Paint textPaint;
    /**
     * Slot 0 is the bubble width and slot 1 the visible height, both set in reset; getBounds hands
     * out this same array.
     */
    private int[] bounds;
    /**
     * The paint's size read back after measuring, as opposed to baseTextSize, which comes from
     * updateBaseTextSize.
     */
    private int textSize;
    private int baseTextSize;
    /**
     * Vertical centring offset; getOffsetY uses it only for a single line.
     */
    private int topPadding;
    /**
     * The height of all lines together; scrollOffset stays between 0 and contentHeight minus
     * bounds[1].
     */
    private int contentHeight;
    private int scrollOffset;
    /**
     * The text that was last laid out; layout runs again only when the result differs from it.
     */
    private String lastResult;
    private int mode;
    private int lastAlpha = -1;
    private Drawable lastAlphaDrawable;
    private Drawable baseDrawable;
    /**
     * A darkened copy of a single-color background for the pressed state, built on first use and
     * reused after that.
     */
    private SingleColorDrawable grayDrawable;
    private Paint gradientPaint;
    private LinearGradient gradient;
    private Matrix gradientMatrix;

    public CandidateData(Context context, SourcedGrid sourcedGrid, CloudController controller) {
        super(context, sourcedGrid, controller);
        this.cloudIcon = context.getResources().getDrawable(R.drawable.cloud_small);
        this.flagIcon = new SingleColorDrawable(0x00ffffff);
        this.currentIcon = cloudIcon;
        this.lines = new ArrayList<>();

        this.gradientPaint = new Paint();
        this.gradientMatrix = new Matrix();
        // A vertical gradient one unit high, running from transparent to opaque black;
        // getGradientPaint scales it to the fade height and moves it into place.
        this.gradient = new LinearGradient(0, 0, 0, 1, 0x00000000, 0xff000000, Shader.TileMode.CLAMP);

        gradientPaint.setShader(gradient);
        try {
            // DST_OUT makes the gradient erase whatever was drawn beneath it in proportion to its
            // opacity. If setting it throws, the error is ignored and construction continues.
            gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        } catch (Throwable throwable) {
        }
        this.bounds = new int[2];
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        int[] screenResolution = new int[2];
        PhoneInfoUtils.getScreenResolution(context, screenResolution);
        this.fadeFlags = new boolean[2];
        // Starts as the skin background from the base class; getBackgroundDrawable fetches it
        // again when unpressed and single-color.
        this.baseDrawable = super.getBackgroundDrawable();
        this.grayDrawable = null;
        this.mode = 0;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getMaxLines() {
        // Two lines while the controller is marked dirty, three otherwise. reset, scrollBy and
        // ListDrawable all read this limit, so flipping dirty between reset and draw changes which
        // rows are shown.
        return controller.isDirty() ? 2 : 3;
    }

    public Drawable getIconDrawable() {
        // The icon is tinted with the current text color on every call, so skin color changes show
        // without a reset.
        DrawingUtils.setColorFilter(currentIcon, colorConfig.getTextColor());
        return currentIcon;
    }

    @Override
    public Drawable getBackgroundDrawable() {
        Drawable bg;
        // When pressed, a single-color background is replaced by the cached copy darkened through
        // filterColor, and any other drawable is grayed in place. When unpressed, a single-color
        // background is fetched again and any other drawable has its color filter cleared, which
        // undoes the gray.
        if (pressed) {
            if (baseDrawable instanceof SingleColorDrawable) {
                if (grayDrawable == null) {
                    grayDrawable = new SingleColorDrawable();
                    int color = DrawingUtils.filterColor(((SingleColorDrawable) baseDrawable).getColor(), 30, 30, 30);
                    grayDrawable.setColor(color);
                }
                bg = grayDrawable;
            } else {
                DrawingUtils.setDrawableToGray(baseDrawable);
                bg = baseDrawable;
            }
        } else if (baseDrawable instanceof SingleColorDrawable) {
            baseDrawable = super.getBackgroundDrawable();
            bg = baseDrawable;
        } else {
            if (baseDrawable != null) {
                baseDrawable.clearColorFilter();
            }
            bg = baseDrawable;
        }

        if (bg != null) {
            // mode, lastAlpha and lastAlphaDrawable remember the last applied alpha and its
            // drawable, so setAlpha runs only on a change: the configured alpha in fullscreen,
            // otherwise fully opaque 255.
            if (CandidatePosition.isFullscreenMode()) {
                int alpha = controller.getAlphaValue();
                if (mode != 2 || lastAlpha != alpha || lastAlphaDrawable != bg) {
                    mode = 2;
                    lastAlpha = alpha;
                    lastAlphaDrawable = bg;
                    bg.setAlpha(alpha);
                }
            } else if (mode != 1 || lastAlphaDrawable != bg) {
                mode = 1;
                lastAlphaDrawable = bg;
                bg.setAlpha(255);
            }
        }
        return bg;
    }

    public int getOffsetY() {
        // A single line is pushed down by topPadding. Several lines move up by the scroll, so
        // scrollOffset 30 gives -30.
        return lines.size() <= 1 ? topPadding : -scrollOffset;
    }

    public int getTextX() {
        // Text starts after the base spacing plus the icon's width.
        return getSpacing() + currentIcon.getIntrinsicWidth();
    }

    @Override
    public void reset() {
        // baseTextSize is refreshed on every call, but it is applied only when the text changes
        // below.
        updateBaseTextSize();
        String result = controller.getResult().getCloudResult();
        if (TextUtils.isEmpty(result)) {
            lines.clear();
            lastResult = null;
        } else {
            // 结果信息高4位全部置位时不显示云图标
            if ((controller.getResult().getCloudResultInfo() & 0xf0000000) == 0xf0000000) {
                currentIcon = flagIcon;
            } else {
                currentIcon = cloudIcon;
            }

            // A new result clears the pressed state and the scroll and is laid out again; an
            // unchanged result keeps both.
            if (!result.equals(lastResult)) {
                pressed = false;
                int width;
                KeyboardLayoutProvider layout = controller.getLayoutProvider();
                // Lines wrap at half the candidate width minus 10 and the icon width. For example,
                // width 600 gives 300, and a 40 px icon makes lines wrap at 250.
                width = (int) ((float) layout.getCandidateWidth() * 0.5f);
                int lineWidth = width - 10 - currentIcon.getIntrinsicWidth();
                lastResult = result;
                textPaint.setTextSize(baseTextSize);
                DrawingUtils.measureText(textPaint, result, lines, lineWidth, baseTextSize, (float) baseTextSize * 0.7f, getMaxLines());

                int extraWidth = 0;
                // A single line shrinks the bubble to the text's own width plus 10 and the icon
                // width: 120 px of text with a 40 px icon gives 170.
                if (this.lines.size() == 1) {
                    float textWidth = textPaint.measureText(result, 0, result.length());
                    extraWidth = (int) textWidth;
                    width = extraWidth + 10 + currentIcon.getIntrinsicWidth();
                }

                int maxLines = getMaxLines();
                Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
                int lineHeight = metrics.bottom - metrics.top;
                int lineCount = lines.size();
                // Every line gets the full top-to-bottom font height, so 5 lines of 30 px give
                // 150.
                contentHeight = (metrics.bottom - metrics.top) * lineCount;
                int visibleHeight = contentHeight;

                // With more lines than fit, the visible height is cut to maxLines rows: 150 with a
                // limit of 3 gives 90, which leaves 60 to scroll. A single line is given at least
                // 1.4 line heights, with half of the extra space as topPadding: a 30 px line gives
                // 42 and a padding of 6.
                if (lineCount > maxLines) {
                    visibleHeight -= (lineCount - maxLines) * lineHeight;
                } else if (lineCount == 1){
                    int minHeight = (int) ((float) lineHeight * 1.4f);
                    if (visibleHeight < minHeight) {
                        topPadding = (int) ((float) (minHeight - visibleHeight) / 2.0f);
                        visibleHeight = minHeight;
                    } else {
                        topPadding = 0;
                    }
                }

                // textSize is taken from the paint after measuring rather than from baseTextSize,
                // and ListDrawable draws with this value.
                textSize = (int) textPaint.getTextSize();
                // A new result always starts scrolled to the top.
                scrollOffset = 0;
                bounds[0] = width;
                bounds[1] = visibleHeight;
            }
        }
    }

    /**
     * Moves scrollOffset by value, clamped to 0 through contentHeight minus bounds[1], and returns
     * true when the offset was set. Nothing happens unless the lines exceed getMaxLines. At the
     * bottom end only a negative value moves, and at the top only a positive one. Example: with a
     * range of 60, offset 50 and value 20 give 70, which clamps to 60.
     */
    public boolean scrollBy(float delta, float value) {
        boolean scrolled = false;
        if (lines.size() > getMaxLines()) {
            if (Float.compare((float) scrollOffset, (float) (contentHeight - bounds[1])) != 0 || value < 0.0f) {
                if (scrollOffset != 0 || value > 0.0f) {
                    float y = (float) scrollOffset + value;
                    if (contentHeight - y < bounds[1] || y < 0.0f) {
                        if (y > 0.0f) {
                            scrollOffset = contentHeight - bounds[1];
                            scrolled = true;
                        } else if (y < 0.0f) {
                            scrollOffset = 0;
                            scrolled = true;
                        }
                    } else {
                        scrollOffset = (int) y;
                        scrolled = true;
                    }
                }
            }
        }
        return scrolled;
    }

    public boolean setPressed(boolean pressed) {
        // Returns true only when the state actually flips.
        boolean changed = pressed != this.pressed;
        this.pressed = pressed;
        return changed;
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    public int[] getBounds() {
        return bounds;
    }

    public ArrayList<String> getLines() {
        return lines;
    }

    public int getIconY() {
        return 0;
    }

    public void refreshResult() {
        // Asks the decode result to pick its cloud result; reset then reads the choice through
        // getCloudResult.
        controller.getResult().chooseCloudResult();
    }

    /**
     * Fixed height of each fade band, shared by ListDrawable and getGradientPaint.
     */
    public int getFadeHeight() {
        return 25;
    }

    /**
     * 顶部、底部是否需要渐隐
     */
    public boolean[] getFadeFlags() {
        boolean fadeEnd = false;
        // The top fades once the scroll passes 5. The bottom fades while more than 5 of content
        // lies below the view: with content 150 and visible 90, offset 50 leaves 10 and fades,
        // while offset 56 leaves 4 and does not.
        fadeFlags[0] = scrollOffset > 5;

        if (scrollOffset + bounds[1] < contentHeight - 5) {
            fadeEnd = true;
        }

        fadeFlags[1] = fadeEnd;
        return fadeFlags;
    }

    /**
     * @param edge 1：顶部渐隐，3：底部渐隐
     */
    public Paint getGradientPaint(int edge, float x, float y) {
        // For edge 1 the rotation flips the gradient, so it is clear at y and opaque at y minus
        // fadeHeight; ListDrawable passes fadeHeight as y, which erases most at the top edge. For
        // edge 3 the gradient is clear at y and opaque at y plus fadeHeight, which erases most at
        // the bottom. Any other edge leaves the matrix as it was last set.
        if (edge == 1) {
            gradientMatrix.setScale(1, getFadeHeight());
            gradientMatrix.preRotate(-180.0f);
            gradientMatrix.postTranslate(x, y);
            gradient.setLocalMatrix(gradientMatrix);
        } else if (edge == 3) {
            gradientMatrix.setScale(1, getFadeHeight());
            gradientMatrix.postTranslate(x, y);
            gradient.setLocalMatrix(gradientMatrix);
        }
        return gradientPaint;
    }

    private void updateBaseTextSize(){
        // The getSubType value is scaled by the controller scale, which is used only when it lies
        // in (0,1], and by the ratio percent: 40 × 0.8 × 90 / 100 = 28.8, truncated to 28.
        this.baseTextSize = colorConfig.getSubType();
        float scale = controller.getScale();
        if (scale > 1.0f || scale <= 0.0f) {
            scale = 1.0f;
        }
        this.baseTextSize = (int) ((float) this.baseTextSize * scale * (float) controller.getTextSizeRatio() / 100.0f);
    }
}
