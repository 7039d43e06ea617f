/*
 * ImageView for the float window's move handle that holds its FloatManager; performClick simply
 * delegates to ImageView.
 */
package app;

import android.content.Context;
import android.widget.ImageView;

class MoveHandleView extends ImageView {
    final FloatManager owner;

    MoveHandleView(FloatManager owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
