/*
 * Base for key drawable styles: subclasses build drawables with createDrawable, combine styles
 * with mergeWith and duplicate themselves with copy, while this class keeps size, radius, type and
 * alpha plus two caches of built drawables. Drawables are stored by putDrawable and looked up by
 * getDrawable, with separate caches for normal and checked mode that are created on first use and
 * dropped by clearDrawables.
 */
package app;

import android.content.Context;
import android.util.SparseArray;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

public abstract class DrawableConfig
{
  protected SparseArray<AbsDrawable> normalDrawables;

  protected SparseArray<AbsDrawable> checkedDrawables;
  /** 按键宽度，-1 表示自适应→文本又要多宽，按键就多宽 */
  protected int width;

  protected int height;

  protected int radius;

  protected int type;
  
  /** 按键透明度 */
  protected int alpha = 255;

  /** The key (element) this style belongs to, and the layout it came from. */
  protected int keyId;

  protected int layoutId;

  public abstract AbsDrawable createDrawable(Context context, DrawParams spec, boolean isBig, boolean init, float scale);

    public abstract DrawableConfig mergeWith(DrawableConfig spec);

    /**
     * Packs mode into the upper 16 bits and ind into the lower ones; for mode 2 and ind 3 the key
     * is 2 << 16 | 3 = 131075.
     */
    protected int getKey(int mode, int ind)
    {
        return mode << 16 | ind;
    }

  public abstract DrawableConfig copy();

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public int getWidth() {
    return width;
  }

    public int getType() {
        return type;
    }

  public void setWidth(int width) {
    this.width = width;
  }

  public void setHeight(int height) {
    this.height = height;
  }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public boolean isAutoWidth(){
    return width == -1;
  }

    /**
     * Only type, width, radius, height and alpha carry over; keyId, layoutId and the drawable
     * caches stay at their defaults in the copy.
     */
    protected void copyTo(DrawableConfig copy) {
        copy.setType(type);
        copy.setWidth(width);
        copy.setRadius(radius);
        copy.setHeight(height);
        copy.setAlpha(alpha);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setKey(int key) {
        this.keyId = key;
    }




    /**
     * In check mode a miss in the checked cache falls back to the normal cache with the same
     * arguments.
     */
    public AbsDrawable getDrawable(int ind, int mode, boolean isCheckMode)
    {
        AbsDrawable result;
        SparseArray<AbsDrawable> drawables = isCheckMode ? checkedDrawables : normalDrawables;
        result = findDrawable(drawables, ind, mode);

        if (isCheckMode && result == null)
        {
            result = findDrawable(this.normalDrawables, ind, mode);
        }
        return result;
    }

    /**
     * With ind not -1 the lookup tries, in order, the packed key of mode and ind, then ind alone,
     * then mode alone, then -1 as a catch-all entry; with ind equal to -1 only the -1 entry is
     * tried. A null cache gives null.
     */
    private AbsDrawable findDrawable(SparseArray<AbsDrawable> drawables, int mode, int ind) {
        AbsDrawable result = null;
        if (drawables != null) {
            if (ind != -1) {
                int key = getKey(mode, ind);
                result = drawables.get(key);
                if (result == null) {
                    result = drawables.get(ind);
                    if (result == null) {
                        result = drawables.get(mode);
                    }
                    if (result == null) {
                        result = drawables.get(-1);
                    }
                }
            } else {
                result = drawables.get(-1);
            }

        }

        return result;
    }


    /**
     * The key is stored exactly as given; findDrawable can match it as a packed getKey value, a
     * plain index or -1.
     */
    public void putDrawable(int ind, AbsDrawable drawable, boolean isCheckMode)
    {
        if (isCheckMode) {
            if (this.checkedDrawables == null) {
                this.checkedDrawables = new SparseArray<>();
            }
            this.checkedDrawables.put(ind, drawable);
        } else {
            if (this.normalDrawables == null) {
                this.normalDrawables = new SparseArray<>();
            }
            this.normalDrawables.put(ind, drawable);

        }
    }

    public int getHeight() {
        return height;
    }


    public int getRadius() {
    return radius;
  }


  /**
   * The caches are set to null, not just emptied, so the next putDrawable creates fresh ones.
   */
  public void clearDrawables()
  {
    if (this.normalDrawables != null)
    {
      this.normalDrawables.clear();
      this.normalDrawables = null;
    }
    if (this.checkedDrawables != null)
    {
      this.checkedDrawables.clear();
      this.checkedDrawables = null;
    }
  }

}
