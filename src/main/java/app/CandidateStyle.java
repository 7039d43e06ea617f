package app;

/**
 * How the art of a skin or layout fits the screen: the art width chosen for it (resolution)
 * and the default one, the scales from art to screen, and the heights the keyboard is laid out
 * with. Made by BitmapLoader.chooseScaleResult and the skin data.
 */
public class CandidateStyle {

    /** The art width chosen (e.g. "1080"), null when none fits. */
    public String resolution;
    /** The art width the skin is made for. */
    public String defaultRes;
    /** Screen to art scale across and down, and their average. */
    public float widthScale = 1.0f;
    public float heightScale = 1.0f;
    public float scale = 1.0f;
    /** The scale used when no art width was chosen. */
    public float defaultRatio = 1.0f;
    /** Scale of the margins between keys. */
    public float marginScale = 1.0f;
    /** Extra padding of the keyboard, in art pixels. */
    public float padding;
    /** The screen width the layout is laid out to (its width in pixels). */
    public int screenWidth;
    public int screenHeight;
    /** Keyboard heights: at the top row, at the middle, at the bottom row. */
    public float startHeight;
    public float centerHeight;
    public float endHeight;

    @Override
    public String toString() {
        return "CandidateStyle{" + resolution + "/" + defaultRes + " " + widthScale + "x" + heightScale + "}";
    }
}
