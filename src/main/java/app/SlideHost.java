package app;

/**
 * Hears that a slide over a key (moving the cursor with the space bar) has started.
 */
public interface SlideHost {

    void onSlideStart();
}
