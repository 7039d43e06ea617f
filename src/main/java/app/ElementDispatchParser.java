/*
 * Routes each element definition to a cached ElementParser chosen by its numeric Type.
 * getParserResult passes its first map as the parameters and its second as the content to
 * parseResult, which reads Type, fetches or builds the parser, gives it the shared parser set and
 * runs it.
 */
package app;

import android.util.SparseArray;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

import java.util.HashMap;

/**
 * Picks an ElementParser by the "Type" parameter and returns its DrawableSpec. Parsers are
 * created lazily and reused per type.
 */
public class ElementDispatchParser extends AbsComplexDataParser {
    /**
     * Each type's parser is built once and reused by every later element of that type.
     */
    private SparseArray<ElementParser> elements = new SparseArray<ElementParser>();
    @Override
    public void newParserData() {

    }

    @Override
    protected void newPreParser() {

    }

    @Override
    protected boolean parserProperty(String key, String value) {
        return true;
    }

    @Override
    protected Object obtainResult() {
        return createResult();
    }

    protected DrawableSpec createResult() {
        return null;
    }

    @Override
    protected void handleParserProp(HashMap map) {

    }

    @Override
    public Object getParserResult(HashMap props, HashMap params) {
        return parseResult(props, params);
    }

    private ElementParser getOrCreateParser(int type) {
        ElementParser parser = elements.get(type);
        if (parser == null) {
            // A type without a parser stores null, so each later lookup calls createParser again
            // and parseResult returns null.
            parser = createParser(type);
            elements.put(type, parser);
        }
        return parser;
    }

    protected ElementParser createParser(int type) {
        ElementParser parser = null;
        // Only types 0, 1, 2, 3 and 5 get a parser; 4 and any other value give null.
        switch (type) {
            case 0:
                parser = new PaddingScaleParser();
                break;
            case 1:
                parser = new ImageSourceParser();
                break;
            case 2:
                parser = new TileModeParser();
                break;
            case 3:
                parser = new ScaleModeParser();
                break;
            case 5:
                parser = new ZRectParser();
                break;
        }
        return parser;
    }

    public DrawableSpec parseResult(HashMap<String, String> param, HashMap<String, String> content) {
        String typeValue = param.get("Type");
        // Without a Type parameter the element is type 0, read by a PaddingScaleParser.
        int type = 0;
        if (typeValue != null) {
            type = ConvertUtils.getInt(typeValue);
        }
        ElementParser parser = getOrCreateParser(type);
        if (parser == null) return null;
        // Set on every call before parsing, since the cached parser outlives one element.
        parser.setParserSet(mParserSet);
        DrawableSpec spec = (DrawableSpec)parser.getParserResult(param, content);
        // The readers of the parsed images (CarouselManager, FrameBitmapListener) tell their kind
        // by the level: the element type.
        if (spec != null) {
            spec.setLevel(type);
        }
        return spec;
    }
}
