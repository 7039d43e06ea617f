/*
 * Holds a grid row's image view and the position it last showed; DoutuAdapter stores it as the
 * row's tag.
 */
package app;

import android.widget.ImageView;

class PictureViewHolder {
    ImageView image;
    int position;
}
