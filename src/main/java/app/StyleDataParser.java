/*
 * Chooses a property parser for a style definition by its numeric Type, caches it and returns the
 * DrawableConfig it produces. getParserResult passes its first map as the parameters and its
 * second as the content to parseResult; normalizeType first folds related types together so they
 * share one parser, and createParser builds that parser on first use.
 */
package app;

import android.util.SparseArray;

import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

import java.util.HashMap;

/**
 * Dispatches style property parsing to a parser chosen by type.
 */
public class StyleDataParser extends AbsComplexDataParser {
    /**
     * Keyed by normalized type, so types 0, 2, 3 and 5 all reuse one ColorPropertiesParser
     * instance.
     */
    private SparseArray<PropertyParser> parsers = new SparseArray<PropertyParser>();

    @Override
    protected Object obtainResult() {
        return createResult();
    }

    protected DrawableConfig createResult() {
        return null;
    }

    @Override
    protected boolean parserProperty(String key, String value) {
        return true;
    }

    @Override
    public void newParserData() {

    }

    @Override
    protected void newPreParser() {

    }

    @Override
    protected void handleParserProp(HashMap map) {

    }

    @Override
    public Object getParserResult(HashMap props, HashMap params) {
        return parseResult(props, params);
    }

    private PropertyParser getOrCreateParser(int type) {
        type = normalizeType(type);
        PropertyParser parser = parsers.get(type);
        // A type with no parser, such as 14, stores null, so each later lookup calls createParser
        // again and parseResult returns null.
        if (parser == null) {
            parser = createParser(type);
            parsers.put(type, parser);
        }
        return parser;
    }

    protected PropertyParser createParser(int type) {
        PropertyParser parser = null;
        // Only types 0, 1, 6, 7, 8, 9, 13, 17, 19, 22, 23, 25, 26 and 27 get a parser; the type
        // arrives here already normalized.
        switch (type) {
            case 0:
                parser = new ColorPropertiesParser();
                break;
            case 1:
                parser = new ImageSetParser();
                break;
            case 6:
                parser = new ColorStyleParser();
                break;
            case 7:
                parser = new TextPropertiesParser();
                break;
            case 8:
                parser = new ImageNameParser();
                break;
            case 9:
                parser = new AnimationParser();
                break;
            case 13:
                parser = new TextSizeParser();
                break;
            case 17:
                parser = new NmColorParser();
                break;
            case 19:
                parser = new ColorSetParser();
                break;
            case 22:
                parser = new ImageSectionParser();
                break;
            case 23:
                parser = new LineParser();
                break;
            case 25:
                parser = new SectionColorParser();
                break;
            case 26:
                parser = new TextDataParser();
                break;
            case 27:
                parser = new ColorGroupParser();
                break;
        }
        return parser;
    }

    // Maps related style types onto the type whose parser handles them.
    private int normalizeType(int type) {
        // For example 4 becomes 1 and gets an ImageSetParser, 12 becomes 19 and gets a
        // ColorSetParser, and 24 becomes 23 and gets a LineParser; unlisted types such as 6, 7 or
        // 13 pass through unchanged.
        switch (type) {
            case 0:
            case 2:
            case 3:
            case 5:
                return 0;
            case 1:
            case 4:
            case 18:
            case 20:
                return 1;
            case 8:
            case 16:
                return 8;
            case 9:
            case 10:
                return 9;
            case 11:
            case 17:
                return 17;
            case 12:
            case 19:
            case 21:
                return 19;
            case 22:
                return 22;
            case 23:
            case 24:
                return 23;
            case 25:
                return 25;
            case 26:
                return 26;
            case 27:
                return 27;
        }
        return type;
    }

    public DrawableConfig parseResult(HashMap<String, String> param, HashMap<String, String> content) {
        String typeValue = param.get("Type");
        // Without a Type the style is type 0, read by ColorPropertiesParser; a non-numeric Type
        // makes Integer.valueOf throw NumberFormatException.
        int type = 0;
        if (typeValue != null) {
            type = Integer.valueOf(typeValue);
        }
        PropertyParser parser = getOrCreateParser(type);
        if (parser == null) return null;
        // Passed on each call before parsing, because cached parsers outlive a single parse.
        parser.setParserSet(mParserSet);
        return (DrawableConfig)parser.getParserResult(param, content);
    }
}
