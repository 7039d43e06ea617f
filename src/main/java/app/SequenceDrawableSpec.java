/*
 * Describes a frame animation built from numbered image files: createDrawable generates one
 * FrameItem per number in the configured range and wraps them in a DynamicFrameDrawable. File
 * names join the host's resource path, an optional prefix, the number and an optional suffix.
 * mergeWith gives way to image, text and color specs, and copyTo copies the settings, putting the
 * offset into a new Point.
 */
package app;

import android.content.Context;
import android.graphics.Point;
import android.widget.ImageView;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 序列图片实现类
 * 
 */
public class SequenceDrawableSpec extends DrawableConfig
{
  private String prefix;
  private String suffix;
  /**
   * first starts at -1, meaning no range set; last starts at 0.
   */
  private int first = -1, last;
  private Point offset;
  private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;

  @Override
  public AbsDrawable createDrawable(Context context, DrawParams host, boolean isBig, boolean init, float scale) {
    AbsDrawable result = null;
    // With no range set, first is -1 and not above last, so a DynamicFrameDrawable with no frames
    // is returned rather than null.
    if (first > last) {
      result = null;
    } else {
      String databaseName = host.getResourcePath(KeyInfo.png, isBig, type);
      List<FrameItem> frames = new ArrayList<>();
      if (first != -1) {
        for (int i = first; i <= last; i++) {
          // For prefix "f_", suffix ".png" and range 1 to 3 the names are the path followed by
          // f_1.png, f_2.png and f_3.png; a null prefix or suffix adds nothing.
          String fileName = databaseName + (prefix == null ? "" : prefix) + i + (suffix == null ? "" : suffix);

            FrameItem frameItem = new FrameItem(fileName, host.isFeatureEnabled(type));
          // Every frame gets its own ImageSourceData at level 1 with this spec's scale type, and
          // all frames share the same offset Point as center.
          ImageSourceData image = new ImageSourceData();
          image.setLevel(1);
          image.setScaleType(scaleType);
            frameItem.setImage(image);
          frameItem.setCenter(offset);
          frames.add(frameItem);
        }


      }
      result = new DynamicFrameDrawable(context,frames,1f,0,0, 2, 2147483647);
      ((DynamicFrameDrawable)result).setFrameIndex(0);
    }
    return result;
  }

    @Override
    public DrawableConfig mergeWith(DrawableConfig spec) {
        if (spec instanceof ImageNameData  || spec instanceof ImageSetStateData ||
        spec instanceof TextPropertiesData || spec instanceof ColorPropertiesData) {
            return spec;
        }

        return this;
    }

    @Override
  public DrawableConfig copy(){
    return newCopy();
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return newCopy();
  }
  public void setPrefix(String prefix)
  {
    this.prefix = prefix;
  }
  public void setSuffix(String suffix)
  {
    this.suffix = suffix;
  }
  public void setScaleType(ImageView.ScaleType scaleType)
  {
    this.scaleType = scaleType;
  }
  public void setRange(int first, int last) {
    this.first = first;
    this.last = last;
  }
    public void setOffset(int x, int y) {
        if (this.offset == null) {
            this.offset = new Point();
        }
        this.offset.set(x, y);
    }
  public SequenceDrawableSpec newCopy() {
    SequenceDrawableSpec spec = new SequenceDrawableSpec();
    copyTo(spec);
    return spec;
  }

  @Override
  protected void copyTo(DrawableConfig copy) {
    super.copyTo(copy);
    SequenceDrawableSpec spec = (SequenceDrawableSpec) copy;
    spec.setPrefix(this.prefix);
    spec.setSuffix(this.suffix);
    spec.setRange(this.first, this.last);
    spec.setScaleType(this.scaleType);
    if (this.offset != null) {
      spec.setOffset(this.offset.x, this.offset.y);
    }
  }

}
