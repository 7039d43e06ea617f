/*
 * Holds a normal color plus pressed, selected, focused and disabled colors, each defaulting to
 * UNSET_COLOR, and builds a MultiColorDrawable that maps each key state set to its color. copy,
 * clone and copyKey all return newCopy, which creates an instance and fills it through copyTo.
 * mergeWith either hands back the other spec or writes colors into this object.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;

/**
 * 色值规格数据，可用于多种类型对象
 * 
 */
public class MultiColorSpec extends NmColorData
{
  private int pressedColor = AbsDrawable.UNSET_COLOR;

  private int selectedColor = AbsDrawable.UNSET_COLOR;

  private int focusedColor = AbsDrawable.UNSET_COLOR;

  private int disabledColor = AbsDrawable.UNSET_COLOR;

  @Override
  public DrawableConfig copy(){
    return newCopy();
       }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return newCopy();
  }

    @Override
    public NmColorData copyKey() {
        return newCopy();
    }

    public int getPressedColor() {
    return this.pressedColor;
  }
  
  public void setPressedColor(int color)
  {
    this.pressedColor = color;
  }

  public void setSelectedColor(int selectedColor) {
    this.selectedColor = selectedColor;
  }
  
  public int getFocusedColor() {
    return this.focusedColor;
  }

  public void setFocusedColor(int focusedColor) {
    this.focusedColor = focusedColor;
  }
  
  public void setDisabledColor(int disabledColor) {
    this.disabledColor = disabledColor;
  }

  /**
   * All five states are registered, including any still at UNSET_COLOR.
   */
  @Override
  public AbsDrawable createDrawable(Context context, DrawParams spec, boolean isBig, boolean init, float scale) {
    MultiColorDrawable result = new MultiColorDrawable();
    result.addColor(KeyState.NORMAL_SET, this.color);
    result.addColor(KeyState.PRESSED_SET, this.pressedColor);
    result.addColor(KeyState.FOCUSED_SET, this.focusedColor);
    result.addColor(KeyState.SELECTED_SET, this.selectedColor);
    result.addColor(KeyState.DISABLE_SET, this.disabledColor);
    return  result;
  }

  /**
   * Builds an empty instance and relies on copyTo for every field.
   */
  public MultiColorSpec newCopy(){
    MultiColorSpec spec = new MultiColorSpec();
    copyTo(spec);
    return spec;
  }

  /**
   * MultiColorSpec must be tested before NmColorData, since it is itself a NmColorData. For NmColorData and
   * ColorPropertiesData this object is changed in place and returned, not a copy; ColorPropertiesData colors are taken
   * even when 4178531.
   */
  @Override
  public DrawableConfig mergeWith(DrawableConfig spec) {
    //图片优先级高于色值
    DrawableConfig result = this;
    if (spec instanceof ImageSetStateData || (spec instanceof MultiColorSpec) || (spec instanceof SequenceDrawableSpec)) {
      result = spec;
    }else if (spec instanceof NmColorData) {
      this.setColor(((NmColorData) spec).getColor());
    }else if (spec instanceof ColorPropertiesData) {
      ColorPropertiesData textStateColorSpec = (ColorPropertiesData) spec;
      // The text color of a ColorPropertiesData becomes this spec's normal color; its focused and
      // disabled colors are not taken.
      this.setColor(textStateColorSpec.getTextColor());
      this.setPressedColor(textStateColorSpec.getPressedColor());
      this.setSelectedColor(textStateColorSpec.getSelectedColor());
    }
    return result;
  }

  /**
   * The four state colors are set first, then the parent's copyTo fills in the fields it owns.
   */
  @Override
  protected void copyTo(DrawableConfig copy) {
    ((MultiColorSpec) copy).setDisabledColor(this.disabledColor);
    ((MultiColorSpec) copy).setFocusedColor(this.focusedColor);
    ((MultiColorSpec) copy).setPressedColor(this.pressedColor);
    ((MultiColorSpec) copy).setSelectedColor(this.selectedColor);
    super.copyTo(copy);
  }
}
