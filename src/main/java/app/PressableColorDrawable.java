package app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * A plain colour background that shows another colour while pressed (or focused), as used for
 * the rows of the plugin detail screen.
 */
public class PressableColorDrawable extends StateListDrawable {

    public PressableColorDrawable(Context context, int normalColor, int pressedColor) {
        addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(pressedColor));
        addState(new int[] { android.R.attr.state_focused }, new ColorDrawable(pressedColor));
        addState(new int[] {}, new ColorDrawable(normalColor));
    }
}
