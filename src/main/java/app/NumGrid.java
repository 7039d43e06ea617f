package app;

import android.content.Context;

/**
 * The number-key area of a layout (type 10): fixed keys placed by their bounds.
 */
public class NumGrid extends BasicGrid {

    public NumGrid(Context context) {
        super(context);
    }
}
