/*
 * Forwards lifecycle calls to an ExtendedAnimationObserver made by
 * ViewFactory.createCandidateView. During pause and finishWith, the controller is rebuilt when the
 * config data version differs from the last one seen or no controller exists. A rebuilt controller
 * receives the stored drawable source and host, and is started at once if start was called without
 * a later reset. onFinish, the ResultCallback8 entry point, runs finishWith.
 */
package app;

import android.content.Context;

/**
 * Forwards animation events to a controller that is rebuilt whenever the
 * configured data source changes.
 */
public class ViewDelegate implements AnimationObserver,
        ResultCallback8<Void> {
    private ExtendedAnimationObserver controller;
    private MainViewHost callback;
    private AnimationDrawableSource presenter;
    private Context context;
    private int lastLevel;
    private BusinessHub settings;
    /**
     * Set by start and cleared only by reset; stop leaves it true.
     */
    private boolean running;

    @Override
    public void onFinish(Void o) {
        finishWith(o);
    }

    public ViewDelegate(Context context, BusinessHub settings) {
        this.lastLevel = 0;
        this.running = false;
        this.context = context;
        this.settings = settings;
    }

    @Override
    public void setPattern(MainViewHost presenter) {
        // A null host is ignored and the previous one is kept.
        if (presenter != null) {
            this.callback = presenter;
            this.callback.postAsync(this);
        }
    }

    @Override
    public void setDrawableSource(AnimationDrawableSource source) {
        this.presenter = source;
    }

    @Override
    public void setFrame(int frame) {
        if (this.controller != null) {
            this.controller.setFrame(frame);
        }
    }

    @Override
    public void start() {
        this.running = true;
        if (this.controller != null) {
            this.controller.start();
        }
    }

    @Override
    public void stop() {
        if (this.controller != null) {
            this.controller.stop();
        }
    }

    @Override
    public void reset() {
        this.running = false;
        if (this.controller != null) {
            this.controller.reset();
        }
    }

    @Override
    public void pause() {
        if (hasLevelChanged()) {
            if (this.controller != null) {
                // The outgoing controller is paused and then resumed before being replaced; in
                // RotateSensorController, resume stops the sensor and drops queued messages.
                this.controller.pause();
                this.controller.resume();
            }
            rebuildController();
        }
        if (this.controller != null) {
            this.controller.pause();
        }
    }

    @Override
    public void resume() {
        if (this.controller != null) {
            this.controller.resume();
        }
    }

    @Override
    public void finish() {
        if (this.controller != null) {
            this.controller.finish();
        }
    }

    public void finishWith(Void node) {
        if (hasLevelChanged()) {
            if (this.controller != null) {
                this.controller.finishAnimation();
                this.controller.resume();
            }
            rebuildController();
        }
        if (this.controller != null) {
            this.controller.finishAnimation();
        }
    }

    /**
     * Records the new version as a side effect. Example: with lastLevel 0 and version 3 it returns
     * true and stores 3, and the next call with version 3 and a controller present returns false.
     * Missing settings or config data count as version 0.
     */
    private boolean hasLevelChanged() {
        int level = 0;
        if (this.settings != null
                && this.settings.getConfigData() != null) {
            level = this.settings.getConfigData().getVersion();
        }
        boolean changed = false;
        if (this.lastLevel != level) {
            this.lastLevel = level;
            changed = true;
        } else if (this.controller == null) {
            changed = true;
        }
        return changed;
    }

    /**
     * If the factory returns null there is still no controller, so the next hasLevelChanged
     * reports a change and the rebuild is retried.
     */
    private void rebuildController() {
        this.controller = ViewFactory.createCandidateView(
                this.context, this.settings);
        if (this.controller != null) {
            this.controller.setDrawableSource(this.presenter);
            this.controller.setPattern(this.callback);
            if (this.running) {
                this.controller.setFrame(-1);
                this.controller.start();
            }
        }
    }
}
