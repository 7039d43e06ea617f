/*
 * Caches a tag cell's label and the position it last bound; the position is -1 until bound.
 */
package app;

import android.widget.TextView;

class TagViewHolder {

    TextView label;
    int position;
}
