/*
 * Owns the popup SurfaceView and SurfaceRenderer that show an AnimationSequence over a
 * PopupHeightView host. Calling setAnimationGroup with a group creates and attaches the surface on
 * demand and hands the group to the renderer; calling it with null stops the renderer and removes
 * the surface. While active and not in fullscreen, the visibility methods show the surface and
 * disable the host layout's background, and otherwise they reverse that. Commands reach the
 * renderer as pooled AnimationEvent objects and are dropped when inactive, in fullscreen or
 * without a renderer.
 */
package app;

import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

public final class StateCache {
    private boolean active;
    private boolean initialized;
    private SurfaceRenderer renderer;
    private PopupHeightView host;
    private SurfaceView surfaceView;

    public StateCache() {
        this.active = false;
        this.initialized = false;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public void reset() {
        this.initialized = false;
    }

    public void setAnimationGroup(AnimationSequence group) {
        if (group == null) {
            this.active = false;
            releaseRenderer();
            hideSurface();
            enableLayout();
        } else {
            this.active = true;
            // Without a host, createSurface fails and this returns before initialized is set,
            // leaving active true with no renderer.
            if (this.surfaceView == null) {
                if (!createSurface()) {
                    return;
                }
                attachSurface();
            }
            if (this.renderer == null) {
                this.renderer = new SurfaceRenderer(this.surfaceView);
            }
            this.renderer.setAnimationGroup(group);
        }
        this.initialized = true;
    }

    /**
     * Afterwards surfaceView is null, so a later group gets a fresh surface.
     */
    private void releaseRenderer() {
        if (this.renderer != null) {
            this.renderer.stopRendering();
            this.renderer = null;
        }
        this.surfaceView = null;
        if (this.host != null) {
            this.host.removePopupSurface();
        }
    }

    private void hideSurface() {
        if (this.surfaceView != null) {
            this.surfaceView.setVisibility(View.GONE);
        }
    }

    private void showSurface() {
        if (this.surfaceView != null) {
            this.surfaceView.setVisibility(View.VISIBLE);
        }
    }

    private void disableLayout() {
        if (this.host != null) {
            this.host.getLayoutContainer().setBackgroundEnabled(false);
        }
    }

    private void enableLayout() {
        if (this.host != null) {
            this.host.getLayoutContainer().setBackgroundEnabled(true);
        }
    }

    private boolean createSurface() {
        if (this.host != null) {
            this.surfaceView = new SurfaceView(
                    this.host.getContext());
            return true;
        }
        return false;
    }

    private void attachSurface() {
        if (this.host != null) {
            this.host.showPopupSurface(this.surfaceView);
        }
    }

    /**
     * Passing the same host does nothing. While active, a fresh surface is built for the new host
     * and either rebound to the existing renderer or given to a new one, which has no group until
     * setAnimationGroup runs again.
     */
    public void setHost(PopupHeightView host) {
        if (host == this.host) {
            return;
        }
        this.host = host;
        if (this.active) {
            this.surfaceView = null;
            if (createSurface()) {
                attachSurface();
                if (this.renderer != null) {
                    this.renderer.setSurfaceView(this.surfaceView);
                } else {
                    this.renderer = new SurfaceRenderer(this.surfaceView);
                }
            }
        }
    }

    /**
     * Unlike showIfAllowed, this also hides the surface and re-enables the layout background when
     * inactive or in fullscreen.
     */
    public void updateVisibility() {
        if (this.active && !CloudUtils.isFullscreenMode()) {
            disableLayout();
            showSurface();
        } else {
            enableLayout();
            hideSurface();
        }
    }

    public void showIfAllowed() {
        if (this.active && !CloudUtils.isFullscreenMode()) {
            disableLayout();
            showSurface();
        }
    }

    public boolean isActive() {
        // This has a side effect: while active and not in fullscreen it keeps the host's
        // layout disabled.
        if (this.active && !CloudUtils.isFullscreenMode()) {
            disableLayout();
        }
        return this.active;
    }

    public void sendIntCommand(int code) {
        if (!this.active || CloudUtils.isFullscreenMode()
                || this.renderer == null) {
            return;
        }
        // An event with arg -1 always goes first, followed by one carrying the code unless the
        // code is -1. Code 5 thus posts two events, while code -1 posts only one.
        this.renderer.postCommand(AnimationEvent.obtain(3,
                null, -1));
        if (code != -1) {
            AnimationEvent key = AnimationEvent.obtain(3, null,
                    code);
            this.renderer.postCommand(key);
        }
    }

    public void sendStringCommand(String text) {
        if (!this.active || CloudUtils.isFullscreenMode()
                || this.renderer == null) {
            return;
        }
        // Same pattern with type 2: an event with null text goes first, then one carrying the text
        // when it is not empty.
        this.renderer.postCommand(AnimationEvent.obtain(2,
                null, -1));
        if (!TextUtils.isEmpty(text)) {
            AnimationEvent key = AnimationEvent.obtain(2,
                    text, -1);
            this.renderer.postCommand(key);
        }
    }

    /**
     * Does nothing when inactive, unlike updateVisibility.
     */
    public void toggleVisibility() {
        if (this.active) {
            if (CloudUtils.isFullscreenMode()) {
                enableLayout();
                hideSurface();
            } else {
                disableLayout();
                showSurface();
            }
        }
    }
}
