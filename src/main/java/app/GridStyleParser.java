/*
 * List parser that reports style type 4 and starts each section with a fresh StyleLayout as its
 * result object.
 */
package app;

public final class GridStyleParser extends ListParser
{

    protected GridStyleParser(){

    }

    @Override
    protected int getStyleType() {
        return 4;
    }

    @Override
    public void newParserData()
    {
        list = new StyleLayout();
    }

}
