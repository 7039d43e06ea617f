/*
 * Shared base for the cloud drawing sources. It takes the color config and the drawable config out
 * of the SourcedGrid and gives subclasses the context and the controller. CandidateData overrides
 * reset and getBackgroundDrawable.
 */
package app;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class CloudDrawableBase {

    protected Context context;
    protected CloudController controller;
    protected ColorStateConfig colorConfig;
    private DrawableConfig drawableConfig;

    public CloudDrawableBase(Context context, SourcedGrid sourcedGrid, CloudController controller) {
        this.colorConfig = sourcedGrid.getSource();
        this.drawableConfig = sourcedGrid.getListener();
        this.context = context;
        this.controller = controller;
    }

    public int getSpacing() {
        return 5;
    }

    public void reset() {

    }

    public Drawable getBackgroundDrawable() {
        // Fetches the background from the drawable config again on every call.
        return drawableConfig.getDrawable(-1, -1, false);
    }

    public int getTextColor() {
        return colorConfig.getTextColor();
    }
}
