/*
 * Holds four integer padding values, left, top, right and bottom, as a DrawableConfig; each
 * defaults to 0 and is set and read only through its own accessor pair.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

public class DrawablePadding extends DrawableConfig
{

    private int left;

    private int top;

    private int right;

    private int bottom;

    public DrawablePadding()
    {
    }

    @Override
    public DrawableConfig copy()
    {
        return null;
    }

    public int getLeft()
    {
        return left;
    }

    /**
     * The setters store values as given, with no range check, so negative padding is kept.
     */
    public void setLeft(int left)
    {
        this.left = left;
    }

    public int getTop()
    {
        return top;
    }

    public void setTop(int top)
    {
        this.top = top;
    }

    public int getRight()
    {
        return right;
    }

    public void setRight(int right)
    {
        this.right = right;
    }

    public int getBottom()
    {
        return bottom;
    }

    public void setBottom(int bottom)
    {
        this.bottom = bottom;
    }

    @Override
    public DrawableConfig mergeWith(DrawableConfig drawable)
    {
        return null;
    }

    /**
     * Delegates to copy instead of Object.clone, so this body never throws
     * CloneNotSupportedException and returns whatever copy returns.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return copy();
    }
    
    @Override
    public AbsDrawable createDrawable(Context context, DrawParams host, boolean mirrored, boolean effect,
            float scale)
    {
        return null;
    }
}
