/*
 * Image-name parser that reports image type 5; ResourceParser uses it for node type 8.
 */
package app;

public final class ImageItemParser extends ImageNameParser
{
    protected ImageItemParser() {
        
    }
    @Override
    protected int getImageType() {
        return 5;
    }

}
