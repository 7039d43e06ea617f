/*
 * Layers the drawables of its child specs in list order into one CoverDrawable, then applies this
 * spec's color as the last color filter. reset forwards to every non-null child.
 */
package app;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.CoverDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 覆盖Drawable（按顺序进行覆盖）
 *
 */
public class CoverDrawableSpec extends DrawableSpec
{
  private int color = AbsDrawable.UNSET_COLOR;

  ArrayList<DrawableSpec> children;

  public ArrayList<DrawableSpec> getChildren()
  {
    return children;
  }

  public void addChild(DrawableSpec spec)
  {
    if (children == null) {
      children = new ArrayList<>();
    }
    children.add(spec);
  }

  /**
   * Null children and children that produce no drawable are skipped, so the layer count can be
   * smaller than the child count; if none produce a drawable, or there are no children, the result
   * is null.
   */
  @Override
  public AbsDrawable createDrawable(Context context, DrawParams host, int currentState, boolean isBig)
  {
    Drawable result = null;
    if (children != null && children.size() != 0)
    {
      List<Drawable> drawables = new ArrayList<>();
      for (int i = 0, cnt = children.size(); i < cnt; ++i)
      {
        DrawableSpec spec = children.get(i);

        if (spec != null)
        {
          Drawable child = spec.createDrawable(context, host, currentState, isBig);
          if (child != null) {
            drawables.add(child);
          }
        }
      }
      if (!drawables.isEmpty()) {
        result = new CoverDrawable(drawables.toArray(new Drawable[0]));
      }
    }
    // The color is passed on even when it is still UNSET_COLOR.
    if (result != null) {
      ((CoverDrawable) result).setLastColorFilter(this.color);
    }
    return (AbsDrawable) result;
  }

  public void setColor(int color)
  {
    this.color = color;
  }

  public void reset()
  {
    if (this.children == null) {
      return;
    }
    for (DrawableSpec spec : this.children) {
      if (spec != null) {
        spec.reset();
      }
    }
  }
}
