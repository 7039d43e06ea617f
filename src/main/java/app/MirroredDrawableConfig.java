/*
 * A DrawableConfig carrying a mirror flag, off by default, and a scale factor that starts at 1.0,
 * each with a getter and setter.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

public class MirroredDrawableConfig extends DrawableConfig
{
    private boolean mirrored = false;

    private float scale = 1.0f;

    public boolean isMirrored()
    {
        return mirrored;
    }

    public void setMirrored(boolean mirrored)
    {
        this.mirrored = mirrored;
    }

    public float getScale()
    {
        return scale;
    }

    public void setScale(float scale)
    {
        this.scale = scale;
    }

    @Override
    public AbsDrawable createDrawable(Context context, DrawParams host, boolean mirrored, boolean effect,
            float scale)
    {
        return null;
    }

    @Override
    public DrawableConfig mergeWith(DrawableConfig drawable)
    {
        return null;
    }

    @Override
    public DrawableConfig copy()
    {
        return null;
    }

    /**
     * Delegates to copy, so the clone is whatever copy returns and this body never throws
     * CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return copy();
    }
}
