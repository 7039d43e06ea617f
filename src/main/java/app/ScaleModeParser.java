/*
 * Adds a numeric Scale_Mode, stored as the patch mode, to the padding and stretch rectangles of
 * PaddingScaleParser.
 */
package app;

public class ScaleModeParser extends PaddingScaleParser {

    @Override
    public void newParserData() {
        image = new ScaleModeData();
    }

    @Override
    protected boolean parserProperty(String key, String value) {
        if (key.equalsIgnoreCase("Scale_Mode")) {
            ((ScaleModeData)image).setPatchMode(Integer.valueOf(value));
        } else {
            super.parserProperty(key, value);
        }
        return true;
    }
}
