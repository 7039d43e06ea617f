package app;

/**
 * The handwriting side's view of the keyboard's screen state: orientation, floating, whether the
 * keyboard is locked to handwriting (touches on keys are strokes, not taps), whether handwriting
 * is disabled, and the recognition type the engine is set to.
 */
public interface HcrOptions {

    boolean isLandscape();

    boolean isFloating();

    /** Touches on the keys are handwriting rather than key taps. */
    boolean isLocked();

    boolean isDisabled();

    /** The recognition type given to the engine with the recognition manner. */
    int getRecognizeType();
}
