/*
 * Chooses a concrete element parser from the Type entry of a parameter map and returns the
 * CandidateItem it builds. getParserResult goes straight to parse, which checks the type with
 * ModeUtils, reuses one cached parser per type, and hands that parser the shared parser set first.
 * Its own property hooks do nothing and obtainResult yields null.
 */
package app;

import android.util.SparseArray;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

import java.util.HashMap;

/**
 * Dispatcher parser for Effect components.
 */
public final class ComponentParserDispatcher extends AbsComplexDataParser {
    // Cache sub parser for reusing.
    private SparseArray<BaseElementParser<?>> parserCache;

    @Override
    public Object getParserResult(HashMap params,
            HashMap subParams) {
        return parse(params, subParams);
    }

    @Override
    protected Object obtainResult() {
        return getResultData();
    }

    protected CandidateItem getResultData() {
        return null;
    }

    @Override
    public void newParserData() {
    }

    @Override
    protected void newPreParser() {
    }

    @Override
    protected boolean parserProperty(String name, String value) {
        return true;
    }

    /**
     * Parser to parse params and return effect component.
     * 
     * @param params
     *            Params of effect component.
     * @param subParams
     *            Sub params for sub elements of effect component.
     * @return effect component data if not errors
     */
    public CandidateItem parse(HashMap<String, String> params, HashMap<String, String> subParams) {
        // Stays null when Type is absent, fails isValidMode, or maps to no parser.
        CandidateItem result = null;
        if (params.containsKey("Type")) {
            int type = ConvertUtils.getInt(params.get("Type"));
            if (ModeUtils.isValidMode(type)) {
                BaseElementParser<?> parser = getOrCreateParser(type);
                if (parser != null) {
                    // Passed on each call so the reused parser resolves its lookups against this
                    // dispatcher's current set.
                    parser.setParserSet(mParserSet);

                    result = (CandidateItem) parser.getParserResult(params, subParams);
                }
            }
        }

        return result;
    }

    private BaseElementParser<?> getOrCreateParser(int type) {
        if (parserCache == null) {
            parserCache = new SparseArray<BaseElementParser<?>>();
        }
        // The cache is created lazily; once a type has a parser, the same instance serves later
        // calls.
        BaseElementParser<?> result = parserCache.get(type);
        if (result == null) {
            result = createParser(type);
            // A null parser is cached as well, so an unmapped type is looked up and created again
            // on each call.
            parserCache.put(type, result);
        }

        return result;
    }

    @SuppressWarnings("rawtypes")
    private BaseElementParser createParser(int type) {
        BaseElementParser parser = null;
        // Type 1 uses ImageElementParser, 2 EmitterParser, 3 TextElementParser and 4 ImageParser2;
        // other numbers give null.
        switch (type) {
        case 1:
            parser = new ImageElementParser();
            break;

        case 3:
            parser = new TextElementParser();
            break;

        case 2:
            parser = new EmitterParser();
            break;

        case 4:
            parser = new ImageParser2();
            break;

        default:
            break;
        }

        return parser;
    }
}
