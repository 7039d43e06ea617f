/*
 * Wraps an on DrawableConfig and an off DrawableConfig into one SwitchDrawable, building both
 * child drawables with the same arguments.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.SwitchDrawable;

public class SwitchElement extends DrawableConfig{

    private DrawableConfig onElement;
    private DrawableConfig offElement;
    /**
     * When true, the built drawable gets setOpenDefalut; when false, it gets setCloseDefault.
     */
    private boolean openByDefault = true;

    @Override
    public DrawableConfig copy() {
        return null;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public void setOnElement(DrawableConfig onElement) {
        this.onElement = onElement;
    }

    public void setOffElement(DrawableConfig offElement) {
        this.offElement = offElement;
    }

    @Override
    public DrawableConfig mergeWith(DrawableConfig other) {
        return null;
    }

    @Override
    public AbsDrawable createDrawable(Context context, DrawParams rd,
            boolean forColor, boolean change, float baseScale) {
        // Both onElement and offElement must be set before this runs, otherwise the call throws
        // NullPointerException. A child that yields a null drawable is handed to SwitchDrawable as
        // null.
        AbsDrawable onDrawable = onElement.createDrawable(context, rd,
                forColor, change, baseScale);
        AbsDrawable offDrawable = offElement.createDrawable(context, rd,
                forColor, change, baseScale);
        SwitchDrawable dr = new SwitchDrawable(onDrawable, offDrawable);
        if (openByDefault) {
            dr.setOpenDefalut();
        } else {
            dr.setCloseDefault();
        }
        return dr;
    }

}
