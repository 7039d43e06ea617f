/*
 * Works out the keyboard's main, shadow, text and sub-text colours for a theme and pushes them to
 * the keyboard container and registered listeners. setTheme either reads them from the theme
 * resource or derives them from the views: the shadow comes from the key foreground and the main
 * colour from the dominant colour of the main grid's background. When the grid is translucent,
 * that colour is composited over the layout background. Sampled colours come back through
 * onIndexChanged, with mode 0 for the grid and mode 1 for the layout. Text colours are blends of
 * main and shadow.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;

import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.List;

public class KeyboardColorHelper implements IndexChangeListener {

    private KeyboardContainer container;
    /**
     * Theme id, as a string, of the last theme handled; setTheme does nothing more while it
     * matches.
     */
    private String themeKey;
    /**
     * Set by setAlpha; while enabled, main and sub-text colours get alphaValue as their alpha.
     */
    private boolean alphaEnabled;
    private int textColor;
    private int alphaValue;
    private int subTextColor;


    /**
     * Main-looper handler that DominantColorTask creates on first use to post its results.
     */
    Handler handler;

    /**
     * Stays null until the first addListener call; notifications skip it until then.
     */
    private List<BoundsChangeListener> listeners;

    public void setTheme(KeyboardContainer container, KeyboardSettings settings, LayoutArea area) {
        this.container = container;
        if (settings == null || container == null) {
            return;
        }
        // No stored theme id means the default theme (ThemeParseTask loads it), which gets a key
        // of its own ("null"), so its colours are worked out too.
        String key = String.valueOf(settings.getThemeId());
        // Work happens only when the theme id changes, so repeated calls for one theme send no new
        // notification.
        if (!key.equals(themeKey)) {
            if (area != null && area.getThemeResource() != null) {
                // The theme resource packs the four colours into the padding's left, top, right
                // and bottom.
                final DrawablePadding padding = area.getThemeResource();
                mainColor = padding.getLeft();
                shadowColor = padding.getTop();
                textColor = padding.getRight();
                subTextColor = padding.getBottom();

                notifyColorChanged();

            } else {
                applyLayoutBackground(container.getLayoutContainer());
            }
            // Recorded even while sampling is still running, so another call for the same theme
            // starts no second sampling.
            themeKey = key;
        }
    }

    public int getMainColor() {
        return mainColor;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    private int mainColor = Color.WHITE;
    private int shadowColor = Color.BLACK;
    /**
     * Main and sub-text colours as they were before alpha, saved by notifyColorChanged; setAlpha
     * rebuilds from these.
     */
    private int baseColor;
    private int baseSubColor;
    /**
     * Translucent grid colour kept from mode 0, drawn over the layout colour in mode 1.
     */
    private int backgroundColor;

    public int getSubTextColor() {
        return subTextColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Takes the normal-state key foreground colour as the shadow, then samples or reads the grid
     * background and hands the result to onIndexChanged as mode 0. A missing grid or foreground
     * falls back to white on black.
     */
    private void applyLayoutBackground(LayoutContainer layoutContainer) {
        if (layoutContainer == null) {
            return;
        }
        CandidateView3 mainGrid = layoutContainer.getMainGrid();
        if (mainGrid == null) {
            setColors(Color.WHITE, Color.BLACK);
            return;
        }
        boolean found = false;
        final ItemBinder binder = mainGrid.getBinder();
        if (binder instanceof CandidateArea) {
            final MultiColorTextDrawable drawable = ((CandidateArea) binder).getKeyForeground();
            if (drawable != null) {
                shadowColor = drawable.getColor(KeyState.NORMAL_SET);
                found = true;
            }
        }
        if (!found) {
            setColors(Color.WHITE, Color.BLACK);
            return;
        }
        AbsDrawable bg = mainGrid.getBackgroundDrawable();
        if (bg != null) {
            Bitmap bitmap = bg.getBitmap();
            if (bitmap != null) {
                // Samples the full width from a quarter to three quarters down; a 100×200 bitmap
                // gives a 100×100 block starting at row 50.
                extractDominantColor(bitmap, 0f, 0.25f, 1f, 0.5f, this, 0);
            } else if (bg instanceof SingleColorDrawable) {
                final SingleColorDrawable scd = (SingleColorDrawable) bg;
                onIndexChanged(scd.getColor(), 0);
            } else {
                // A background that is neither a bitmap nor a single colour counts as transparent,
                // so the layout background decides the main colour.
                onIndexChanged(Color.TRANSPARENT, 0);
            }
        } else {
            onIndexChanged(Color.TRANSPARENT, 0);
        }
    }

    final void setColors(int main, int shadow) {
        mainColor = main;
        shadowColor = shadow;
        updateDerivedColors();
        notifyColorChanged();
    }

    /**
     * Saves the alpha-free bases, applies the alpha if it is enabled, then pushes the colours to
     * the container and to each listener in the order they were added. Shadow and text colours
     * never get the override alpha.
     */
    private void notifyColorChanged() {
        baseColor = mainColor;
        baseSubColor = subTextColor;
        if (alphaEnabled) {
            this.mainColor = Color.argb(alphaValue, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
            this.subTextColor = Color.argb(alphaValue, Color.red(baseSubColor), Color.green(baseSubColor), Color.blue(baseSubColor));
        } else {
            this.mainColor = baseColor;
            this.subTextColor = baseSubColor;
        }
        if (container != null) {
            container.updatePopupBounds(mainColor, shadowColor, textColor, subTextColor);
        }
        if (listeners != null) {
            for (BoundsChangeListener l : listeners) {
                l.onBoundsChanged(mainColor, shadowColor, textColor, subTextColor);
            }
        }
    }

    /**
     * Blends main with shadow; with a white main and a black shadow, the text channels become 153
     * (255×0.6) and the sub-text channels 223 (255×0.875, truncated).
     */
    private void updateDerivedColors() {
        float textRatio = 0.6f;
        float subTextRatio = 0.875f;
        textColor = blendColors(mainColor, shadowColor, textRatio);
        subTextColor = blendColors(mainColor, shadowColor, subTextRatio);
    }

    /**
     * Copies a region, given as fractions of the bitmap, into an array and passes its dominant
     * colour to l with info unchanged. Width and height are at least one pixel. A single pixel is
     * delivered at once; anything larger goes to AsyncExecutor, and the result arrives later on
     * the main looper.
     */
    final void extractDominantColor(Bitmap bitmap, float xRatio, float yRatio, float wRatio, float hRatio,
                              IndexChangeListener l, int info) {
        if (l == null) {
            return;
        }
        final int bw = bitmap.getWidth();
        final int bh = bitmap.getHeight();
        int w = (int) (bw * wRatio);
        int h = (int) (bh * hRatio);
        if (h <= 0) {
            h = 1;
        }
        if (w <= 0) {
            w = 1;
        }
        int[] data = new int[w * h];
        bitmap.getPixels(data, 0, w, (int) (bw * xRatio), (int) (bh * yRatio), w, h);
        if (data.length == 0) {
            return;
        }
        if (data.length == 1) {
            l.onIndexChanged(data[0], info);
            return;
        }
        AsyncExecutor.execute(new DominantColorTask(this,data, l, info));
    }

    /**
     * Counts the pixels per ARGB bucket inside the given range and writes the lower bounds
     * of the most frequent bucket into {@code r}.
     */
    final void quantizeColors(int[] data, int minA, int minR, int minG, int minB, int maxRange, int stepLength,
                        int[] r) {
        boolean full = maxRange == 255;
        // Channels are offset by their minimum and must fall in [0, maxRange); 256/16 gives 16
        // buckets per channel, 65536 counters in all.
        final int interval = maxRange / stepLength;
        final int[][][][] colors = new int[interval][interval][interval][interval];
        for (int color : data) {
            int a = Color.alpha(color) - minA;
            int _r = Color.red(color) - minR;
            int _g = Color.green(color) - minG;
            int b = Color.blue(color) - minB;
            if (!full && (a < 0 || a >= maxRange || _r < 0 || _r >= maxRange || _g < 0 || _g >= maxRange || b < 0 || b >= maxRange)) {
                continue;
            }
            colors[a / stepLength][_r / stepLength][_g / stepLength][b / stepLength]++;
        }
        // The strict comparison keeps the first bucket in a, r, g, b order on ties; if no pixel is
        // counted, r keeps its incoming values.
        int max = 0;
        for (int a = 0; a < interval; a++) {
            for (int _r = 0; _r < interval; _r++) {
                for (int g = 0; g < interval; g++) {
                    for (int b = 0; b < interval; b++) {
                        if (colors[a][_r][g][b] > max) {
                            max = colors[a][_r][g][b];
                            r[0] = a;
                            r[1] = _r;
                            r[2] = g;
                            r[3] = b;
                        }
                    }
                }
            }
        }
        // Bucket 12 at step 16 from minimum 0 becomes 192, and the next pass searches 192 to 207
        // in steps of 4.
        r[0] = r[0] * stepLength + minA;
        r[1] = r[1] * stepLength + minR;
        r[2] = r[2] * stepLength + minG;
        r[3] = r[3] * stepLength + minB;
    }

    /**
     * An opaque grid colour becomes the main colour directly. A translucent one is stored and
     * composited over the layout background, whose top strip, sized to the grid's share of the
     * layout height, is sampled as mode 1.
     */
    @Override
    public void onIndexChanged(int index, int info) {
        if (info == 0) {
            boolean opaque = Color.alpha(index) > 250;
            CandidateView3 mainGrid = container.getLayoutContainer().getMainGrid();
            if (mainGrid == null) {
                setColors(Color.WHITE, Color.BLACK);
                return;
            }
            // A grid view alpha of 250 or less makes even an opaque sample translucent and carries
            // that alpha into the composite.
            if (opaque) {
                final int bgAlpha = mainGrid.getAlpha();
                if (bgAlpha <= 250) {
                    index = Color.argb(bgAlpha, Color.red(index), Color.green(index), Color.blue(index));
                    opaque = false;
                }
            }
            if (!opaque) {
                backgroundColor = index;
                LayoutContainer layoutContainer = container.getLayoutContainer();
                if (layoutContainer != null && layoutContainer.getBackground() != null) {
                    final AbsDrawable bg = layoutContainer.getBackground();
                    Bitmap bitmap = bg.getBitmap();
                    if (bitmap != null) {
                        float h = layoutContainer.getHeight() > 0 && mainGrid.getHeight() > 0 ? ((float) mainGrid.getHeight()) / layoutContainer.getHeight() : 0.16f;
                        extractDominantColor(bitmap, 0f, 0f, 1f, h, this, 1);
                    } else if (bg instanceof SingleColorDrawable) {
                        SingleColorDrawable scd = (SingleColorDrawable) bg;
                        onIndexChanged(scd.getColor(), 1);
                    } else if (bg instanceof DynamicFrameDrawable) {
                        DynamicFrameDrawable df = (DynamicFrameDrawable) bg;
                        // The bitmap is not ready yet; BitmapLoadListener resumes sampling once it
                        // loads.
                        df.setOnBitmapLoadedListener(new BitmapLoadListener(this, layoutContainer, mainGrid));
                    } else {
                        setColors(Color.WHITE, Color.BLACK);
                    }
                } else {
                    onIndexChanged(Color.TRANSPARENT, 1);
                }
            } else {
                this.mainColor = index;
                updateDerivedColors();
                notifyColorChanged();
            }
        } else if (info == 1) {
            // The layout colour is drawn first, then the grid colour over it with source-over, and
            // the single resulting pixel becomes the main colour.
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(index);
            canvas.drawColor(backgroundColor);
            this.mainColor = bitmap.getPixel(0, 0);
            updateDerivedColors();
            notifyColorChanged();
        }
    }

    /**
     * Per-channel linear blend, including alpha, weighted by factor0 for color0 and truncated;
     * channels 200 and 100 at 0.6 give 160.
     */
    public static int blendColors(int color0, int color1, float factor0) {
        final int color;
        if (factor0 <= 0) {
            return color0;
        } else if (factor0 >= 1) {
            color = color1;
        } else {
            float factor = factor0;
            int a = (int) (Color.alpha(color0) * factor + Color.alpha(color1) * (1 - factor));
            int r = (int) (Color.red(color0) * factor + Color.red(color1) * (1 - factor));
            int g = (int) (Color.green(color0) * factor + Color.green(color1) * (1 - factor));
            int b = (int) (Color.blue(color0) * factor + Color.blue(color1) * (1 - factor));
            color = Color.argb(a, r, g, b);
        }
        return color;
    }

    /**
     * Turns the alpha override on or off and rebuilds main and sub-text colours from the saved
     * bases, then pushes them as notifyColorChanged does. The flag also controls later
     * notifications.
     */
    public void setAlpha(int alpha, boolean notify) {
        this.alphaEnabled = notify;
        this.alphaValue = alpha;
        if (notify) {
            this.mainColor = Color.argb(alpha, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
            this.subTextColor = Color.argb(alpha, Color.red(baseSubColor), Color.green(baseSubColor), Color.blue(baseSubColor));
        } else {
            this.mainColor = baseColor;
            this.subTextColor = baseSubColor;
        }
        if (container != null) {
            container.updatePopupBounds(mainColor, shadowColor, textColor, subTextColor);
        }
        if (listeners != null) {
            for (BoundsChangeListener l : listeners) {
                l.onBoundsChanged(mainColor, shadowColor, textColor, subTextColor);
            }
        }
    }

    /**
     * Null is ignored and adding a listener twice notifies it twice; with notify set it gets the
     * current colours at once.
     */
    public void addListener(BoundsChangeListener listener, boolean notify) {
        if (listener != null) {
            if (listeners == null) {
                listeners = new ArrayList<BoundsChangeListener>();
            }
            listeners.add(listener);
            if (notify) {
                listener.onBoundsChanged(mainColor, shadowColor, textColor, subTextColor);
            }
        }
    }

}
