/*
 * Image-set parser that reports image type 5; ResourceParser uses it for node type 1.
 */
package app;

public final class ImageParser extends ImageSetParser
{

    protected ImageParser()
    {
        
    }

    @Override
    protected int getImageType() {
        return 5;
    }

}
