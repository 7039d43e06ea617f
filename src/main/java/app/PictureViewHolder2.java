/*
 * Views of a grid cell and its bound position, -1 if unbound.
 */
package app;

import android.widget.ImageView;

class PictureViewHolder2 {
    ImageView pictureView;
    ImageView collectView;
    int boundPosition;
}
