/*
 * Element parser that swaps in image parsers reporting image type 5: ImageParser for node type 1
 * and ImageItemParser for node type 8. Every other node type is left to the parent's choice.
 * MenuStyleManager registers it as parser type 4.
 */
package app;

public final class ResourceParser extends ComplexElementParser
{

    protected ResourceParser()
    {

    }

    @Override
    protected PropertyParser createParser(int nodeType){
        PropertyParser result;
        switch (nodeType) {
            case 1:
                result = new ImageParser();
                break;
            case 8:
                result = new ImageItemParser();
                break;
            default:
                result = super.createParser(nodeType);
                break;
        }
        return result;
    }

}
