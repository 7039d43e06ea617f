package app;

import android.content.Context;
import android.graphics.Rect;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;

/**
 * The key-preview balloon of a theme, as BalloonParser reads it: the balloon background and text
 * style, its content padding, minimum size and offsets, and the styles of the long-press letter
 * list (its background, padding, key background and key text, and the size of one letter cell).
 * drawParts makes the drawables through the skin cache; createGrid builds the DrawableGrid the
 * balloon popup shows, with sizes scaled to the screen.
 */
public class EmoticonCandidateDrawer extends GridItem {

    private ImageNameData backgroundStyle;
    private TextPropertiesData frame;
    private Rect contentPadding;
    private int width;
    private int height;
    private int minWidth;
    private int minHeight;
    private ColorPropertiesData textSpec;
    private DrawableConfig keyBackground;
    private int itemWidth;
    private int itemHeight;
    private Rect longPressPadding;
    private ImageNameData longPressBackground;
    private int xOffset;
    private int yOffset;

    public void setBackgroundStyle(ImageNameData backgroundStyle) {
        this.backgroundStyle = backgroundStyle;
    }

    public void setFrame(TextPropertiesData frame) {
        this.frame = frame;
    }

    public void setBounds2(Rect padding) {
        this.contentPadding = padding;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** The minimum balloon width. */
    public void setX(int minWidth) {
        this.minWidth = minWidth;
    }

    /** The minimum balloon height. */
    public void setY(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setTextSpec(ColorPropertiesData textSpec) {
        this.textSpec = textSpec;
    }

    public void setBackground(DrawableConfig keyBackground) {
        this.keyBackground = keyBackground;
    }

    /** The width of one letter cell of the long-press list. */
    public void setOffsetX(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /** The height of the long-press list. */
    public void setOffsetY(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setPadding(Rect padding) {
        this.longPressPadding = padding;
    }

    public void setLongPressBackground(ImageNameData longPressBackground) {
        this.longPressBackground = longPressBackground;
    }

    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    /**
     * Makes (or takes from the host's cache) the drawables of every style of the balloon.
     */
    public void drawParts(Context context, DrawParams host, boolean toDefault, StyleResolver ids, boolean cell,
            float scale) {
        drawStyle(context, backgroundStyle, host, toDefault, ids, cell, false, scale);
        drawStyle(context, frame, host, toDefault, ids, true, false, scale);
        drawStyle(context, longPressBackground, host, toDefault, ids, cell, false, scale);
        drawStyle(context, keyBackground, host, toDefault, ids, cell, false, scale);
        drawStyle(context, textSpec, host, toDefault, ids, true, false, scale);
    }

    @Override
    public Grid createGrid(Context ctx, float scaleX, float scaleY, float adjust, float bitmapScaleX,
            float bitmapScaleY, boolean toDefault, ConfigData config) {
        DrawableGrid grid = new DrawableGrid(ctx);
        AbsDrawable background = loadDrawable(backgroundStyle, adjust, bitmapScaleX, bitmapScaleY, toDefault);
        if (background != null) {
            grid.setBackground(background);
        }
        grid.setBaseDrawable(loadDrawable(frame, adjust, bitmapScaleX, bitmapScaleY, toDefault));
        grid.setNormalDrawable(loadDrawable(longPressBackground, adjust, bitmapScaleX, bitmapScaleY, toDefault));
        grid.setOverlayDrawable(loadDrawable(keyBackground, adjust, bitmapScaleX, bitmapScaleY, toDefault));
        AbsDrawable text = loadDrawable(textSpec, adjust, bitmapScaleX, bitmapScaleY, toDefault);
        if (text instanceof MultiColorTextDrawable) {
            grid.setTextDrawable((MultiColorTextDrawable) text);
        }
        if (contentPadding != null) {
            grid.setContentPadding((int) (contentPadding.left * scaleX), (int) (contentPadding.top * scaleY),
                    (int) (contentPadding.right * scaleX), (int) (contentPadding.bottom * scaleY));
        }
        if (longPressPadding != null) {
            grid.setHintRect(new Rect((int) (longPressPadding.left * scaleX), (int) (longPressPadding.top * scaleY),
                    (int) (longPressPadding.right * scaleX), (int) (longPressPadding.bottom * scaleY)));
        }
        if (width > 0 && height > 0) {
            grid.setBounds(0, 0, (int) (width * scaleX), (int) (height * scaleY));
        }
        grid.setCornerRadius(minWidth);
        grid.setShadowRadius(minHeight);
        grid.setCharWidth((int) (itemWidth * scaleX));
        grid.setBalloonOffset((int) (itemHeight * scaleY));
        grid.setCornerOffset((int) (xOffset * scaleX));
        grid.setRingWidth((int) (yOffset * scaleY));
        return grid;
    }

    @Override
    public void recycle() {
        super.recycle();
        clear(backgroundStyle);
        clear(frame);
        clear(longPressBackground);
        clear(keyBackground);
        clear(textSpec);
    }

    private static void clear(DrawableConfig config) {
        if (config != null) {
            config.clearDrawables();
        }
    }
}
