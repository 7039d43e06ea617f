/*
 * A ColorPropertiesData whose merging overlays only the values another spec actually sets. Merges
 * and style copies both go through mergeShapeSpec for text, font and text color, and color merges
 * then add pressed, focused, disabled and selected colors.
 */
package app;

import com.iflytek.common.util.display.ColorUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

/**
 * 可多主题合并规则的色值规格
 */
public class MergeableColorSpec extends ColorPropertiesData {


  /**
   * A ColorPropertiesData's set values are merged onto a copy of this; image and sequence specs replace it;
   * anything else keeps this.
   */
  @Override
  public DrawableConfig mergeWith(DrawableConfig spec)
  {
    DrawableConfig result = this;
    if (spec instanceof ColorPropertiesData)
    {
      result = mergeColorSpec((ColorPropertiesData) spec, (ColorPropertiesData) copy());
    } else if ((spec instanceof ImageSetStateData) || (spec instanceof SequenceDrawableSpec)) {
      result = spec;
    }
    return result;
  }

  /**
   * Style copying here is a merge: dest keeps any field that src leaves unset.
   */
  @Override
  protected TextPropertiesData copyStyle(TextPropertiesData src, TextPropertiesData dest) {
    return mergeShapeSpec(src, dest);
  }



  private ColorPropertiesData mergeColorSpec(ColorPropertiesData parent, ColorPropertiesData child)
  {
    mergeShapeSpec(parent, child);
    int newColor;
    if ((newColor = parent.getPressedColor()) != AbsDrawable.UNSET_COLOR)
    {
        child.setPressedColor(newColor);
    }
    if ((newColor = parent.getFocusedColor()) != AbsDrawable.UNSET_COLOR)
    {
        child.setFocusedColor(newColor);
    }
    if ((newColor = parent.getDisabledColor()) != AbsDrawable.UNSET_COLOR)
    {
        child.setDisabledColor(newColor);
    }
    // When the parent has no selected color, its pressed color is used instead, even if that is
    // UNSET_COLOR too; for example parent pressed 0xFF00FF00 with selected unset gives the child
    // selected 0xFF00FF00.
    if ((newColor = parent.getSelectedColor()) != AbsDrawable.UNSET_COLOR)
    {
        child.setSelectedColor(newColor);
    } else {
        child.setSelectedColor(parent.getPressedColor());
    }
    return child;
  }



  private TextPropertiesData mergeShapeSpec(TextPropertiesData parent, TextPropertiesData child) {
      String newText = parent.getText();
      String newFont = null;
      int newColor;
      if (newText != null) {
          child.setText(newText);
      }

      // The font and the type travel together: type is taken only when a font name is set.
      if ((newFont = parent.getFontName()) != null) {
          child.setFontName(newFont);
          child.setType(parent.getType());
      }
      if ((newColor = parent.getTextColor()) != AbsDrawable.UNSET_COLOR) {
          // The alpha used is this spec's own, not the parent's; at the default 255 the color is
          // taken unchanged.
          if (alpha != 255) {
              child.setTextColor(ColorUtils.changeColorAlpha(newColor, alpha));
          } else {
              child.setTextColor(newColor);
          }
      }
      return child;
  }
}
