/*
 * Turns a list of child DrawableSpecs into one animated drawable whose kind depends on mode,
 * optionally tinted with a single color. mergeWith lets a non-empty group replace this one or a
 * color spec tint a copy, and copies made through newCopy share the child list with their source.
 */
package app;

import android.content.Context;
import android.util.SparseIntArray;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.FrameSwitchDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.RotateAnimationDrawable;

import java.util.ArrayList;

/**
 * drawable 集合
 * 
 */
public class DrawableGroup extends DrawableConfig
{
  private ArrayList<DrawableSpec> children;
  private int mode;

  private int tintColor = AbsDrawable.UNSET_COLOR;

  /**
   * Each child is built with this config's type passed as the state argument. Mode 9 with no
   * children and any mode other than 9 or 10 give null, while mode 10 with an empty list gives a
   * FrameSwitchDrawable with no frames.
   */
  @Override
  public AbsDrawable createDrawable(Context context, DrawParams host, boolean isBig, boolean init, float scale)
  {
      // mode 9: rotating animation of the first child
      if (mode == 9) {
          if (children != null && children.size() > 0) {
              DrawableSpec spec = children.get(0);
              AbsDrawable drawable = spec.createDrawable(context, host, this.type, isBig);
              RotateAnimationDrawable result = new RotateAnimationDrawable(drawable);
              // The tint goes in at index 0 of the SparseIntArray, and only when it was set.
              if (this.tintColor != AbsDrawable.UNSET_COLOR) {
                SparseIntArray sparseIntArray = new SparseIntArray();
                sparseIntArray.put(0, tintColor);
                result.setColorFilter(sparseIntArray);
              }
              return result;
          }

      // mode 10: frames switching between all children
      } else if (mode == 10) {
          if (children != null) {
            FrameSwitchDrawable frameSwitchDrawable = new FrameSwitchDrawable();
            // Frames are added in child list order.
            for (int i = 0; i < children.size(); i++) {
              DrawableSpec spec = children.get(i);
              AbsDrawable drawable = spec.createDrawable(context, host, this.type, isBig);
              frameSwitchDrawable.add(drawable);
            }
              if (this.tintColor != AbsDrawable.UNSET_COLOR) {
                SparseIntArray sparseIntArray = new SparseIntArray();
                sparseIntArray.put(0, tintColor);
                  frameSwitchDrawable.setColorFilter(sparseIntArray);
              }
            return frameSwitchDrawable;
          }
      }
      return null;
  }

  /**
   * Only 9 and 10 lead to a drawable in createDrawable.
   */
  public void setMode(int mode)
  {
    this.mode = mode;
  }

  public  ArrayList<DrawableSpec> getChildren(){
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
   * UNSET_COLOR turns tinting off in createDrawable.
   */
  public void  setTintColor(int color){
    tintColor = color;
  }

    /**
     * A group with at least one child replaces this one. A NmColorData with a color other than
     * 4178531 tints a copy, leaving this unchanged. Anything else keeps this.
     */
    @Override
    public DrawableConfig mergeWith(DrawableConfig spec) {
        DrawableConfig result = this;
        if (spec instanceof DrawableGroup) {
            DrawableGroup drawableGroup = (DrawableGroup) spec;
            if (drawableGroup.getChildren() != null && drawableGroup.getChildren().size() > 0) {
                result = spec;
            }

        } else if (spec instanceof NmColorData) {
            int newColor = ((NmColorData) spec).getColor();
              if (newColor != AbsDrawable.UNSET_COLOR) {
                // The copy keeps this group's mode and shares its children list; only the tint
                // differs.
                DrawableGroup drawableGroup = newCopy();
                drawableGroup.setTintColor(newColor);
                  result = drawableGroup;
            }
        }
        return result;
    }


    @Override
  public DrawableConfig copy(){
    return newCopy();
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return newCopy();
  }

  public DrawableGroup newCopy(){
    DrawableGroup spec = new DrawableGroup();
    copyTo(spec);
    return spec;
  }

  /**
   * setChildren stores the same list reference, so once the list exists, addChild on the copy or
   * the source changes both.
   */
  @Override
  protected void copyTo(DrawableConfig copy){
    super.copyTo(copy);
    DrawableGroup spec = (DrawableGroup) copy;
    spec.setMode(mode);
    spec.setTintColor(tintColor);
    spec.setChildren(children);

  }

  public void setChildren(ArrayList<DrawableSpec> children) {
      this.children = children;
  }
}
