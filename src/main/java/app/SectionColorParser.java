/*
 * Parses the same color and text keys as ColorPropertiesParser into a SectionColorData.
 */
package app;

public class SectionColorParser extends ColorPropertiesParser {

    @Override
    public void newParserData() {
        style  = new SectionColorData();
    }
}
