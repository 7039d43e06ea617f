/*
 * Plain holder pairing an AitalkResource with a text and its start and end positions.
 */
package app;

import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResource;

public class AitalkResourceHolder {
    final AitalkResource resource;
    public String text;
    public int startPos;
    public int endPos;
    private AitalkResourceHolder(AitalkResource resource) {
        this.resource = resource;
    }

    /**
     * The token argument is unused; it only gives this public constructor a distinct signature
     * from the private one.
     */
    public AitalkResourceHolder(AitalkResource resource, AitalkResourceToken token) {
        this(resource);
    }
}
