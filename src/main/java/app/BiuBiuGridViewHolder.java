/*
 * Holds a grid cell's text and image views, so a recycled cell needs no further view lookups.
 */
package app;

import android.widget.ImageView;
import android.widget.TextView;

class BiuBiuGridViewHolder
{
    protected ImageView iconView;
    protected TextView nameView;

    BiuBiuGridViewHolder(TextView nameView, ImageView iconView)
    {
        this.nameView = nameView;
        this.iconView = iconView;
    }
}
