/*
 * Abstract description of one drawable layer: subclasses build an AbsDrawable for a state index
 * and big or small form, and reset their own state. The base measure and createDefault return
 * empty results.
 */
package app;

import android.content.Context;
import android.graphics.Rect;
import android.util.Pair;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

/**
 * Drawable 规格描述
 */
public abstract class DrawableSpec {



  /** 当前资源对应的图层 */
  protected int level;

  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  /**
   * Maps 1 to 4, 2 to 2, 3 to 3, 4 to 6 and 5 to 7; every other value, including 0 and negatives,
   * maps to 0.
   */
  public static int convertType(int ind) {
    int result = 0;
    switch (ind)
    {
      case 1:
        result = 4;
        break;
      case 2:
        result = 2;
        break;
      case 3:
        result = 3;
        break;
      case 4:
        result = 6;
        break;
      case 5:
        result = 7;
        break;
      default:
        break;
    }
    return result;
  }

    /**
     * 创建 Drawable
     * @param ind 类型
     * @param isBig 大小形态
     */
  public abstract AbsDrawable createDrawable(Context context, DrawParams host, int ind, boolean isBig);

  public AbsDrawable createDefault(Context context, DrawParams host, int ind, boolean isBig)
  {
    return null;
  }

  public Pair<Integer, Integer> measure(Context context, SkinResourceProvider measureContext, boolean loadByPreLoader,
                                        int wrapContent)
  {
    return new Pair<>(0, 0);
  }

  /**
   * Zero-size rectangles pass: a Rect with left and right both 10 counts as valid, while right 5
   * with left 10 does not.
   */
  protected boolean isValidRect(Rect rect)
  {
      return rect != null && rect.right >= rect.left && rect.bottom >= rect.top;
  }

  public abstract void reset();
}
