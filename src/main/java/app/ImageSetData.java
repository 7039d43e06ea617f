package app;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.CoverDrawable;

import java.util.ArrayList;

/**
 * Images drawn over each other (e.g. a key face and its mark), all at the key's bounds; the
 * colour of the set, when given, tints the top image.
 */
public class ImageSetData extends DrawableSpec {

    private final ArrayList<DrawableSpec> children = new ArrayList<DrawableSpec>();
    private int color = AbsDrawable.UNSET_COLOR;

    public void addChild(DrawableSpec child) {
        if (child != null) {
            children.add(child);
        }
    }

    public ArrayList<DrawableSpec> getChildren() {
        return children;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    @Override
    public AbsDrawable createDrawable(Context context, DrawParams host, int ind, boolean isBig) {
        ArrayList<Drawable> layers = new ArrayList<Drawable>();
        for (DrawableSpec child : children) {
            AbsDrawable d = child.createDrawable(context, host, ind, isBig);
            if (d != null) {
                layers.add(d);
            }
        }
        if (layers.isEmpty()) {
            return null;
        }
        CoverDrawable result = new CoverDrawable(layers.toArray(new Drawable[0]));
        // 0x3FC263 is the "no colour" value of the skin files.
        if (color != AbsDrawable.UNSET_COLOR) {
            result.setLastColorFilter(color);
        }
        return result;
    }

    @Override
    public void reset() {
        for (DrawableSpec child : children) {
            child.reset();
        }
    }
}
