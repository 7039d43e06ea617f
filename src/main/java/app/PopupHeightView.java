package app;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * The input view's top-level container as popups see it: the height of its popup area above
 * the keyboard (windows anchored to it are placed that much higher), its keyboard layout
 * container, and a place for the theme's animation surface.
 */
public abstract class PopupHeightView extends FrameLayout {

    public PopupHeightView(Context context) {
        super(context);
    }

    /** The height of the popup area above the keyboard. */
    public abstract int getPopupHeight();

    public abstract HandSwitchLayout getDisplayContainer();

    public abstract LayoutContainer getLayoutContainer();

    public abstract void showPopupSurface(SurfaceView surface);

    public abstract void removePopupSurface();
}
