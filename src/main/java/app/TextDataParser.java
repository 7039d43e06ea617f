/*
 * Parses the text keys of TextPropertiesParser into a TextData instead.
 */
package app;

public class TextDataParser  extends TextPropertiesParser {

    @Override
    public void newParserData() {
        style = new TextData();
    }
}
