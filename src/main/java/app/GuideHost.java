/*
 * Contract for whatever hosts the guide: it takes a ComposeMode listener and touch down or up
 * events, controls refreshing and dismissing the guide, and exposes the geometry, state and
 * collaborators the guide needs.
 */
package app;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.List;

public interface GuideHost {
    void setListener(ComposeMode listener);
    void onTouchDown(MotionEvent event);
    void onTouchUp(MotionEvent event);
    void refreshGuide();
    boolean isGuideShowing();
    Rect getGuideRect();
    Rect getAnchorRect();
    int getGuideHeight();
    boolean isLandscape();
    boolean isEnabled();
    Context getHostContext();
    ItemBinder getInputController();
    List<ScrollProvider> getDecorItems();
    void dismissGuide();
    boolean isSuspended();
}
