/*
 * Holds a public flags value; the public constructor delegates to the private one.
 */
package app;

public class ImageHolder {

    public int flags;

    private ImageHolder() {
    }

    public ImageHolder(ImageLoadListener2 listener) {
        this();
    }
}
