/*
 * Chooses a concrete animation parser from the Type entry of a parameter map and returns what that
 * parser builds. getParserResult skips the base parsing flow and calls parse, which checks the
 * type with KeyCodeUtils, fetches a parser from a per-type cache, and hands it the shared parser
 * set before delegating. The property hooks do nothing and obtainResult yields null, so all output
 * comes through parse.
 */
package app;

import android.util.SparseArray;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

import java.util.HashMap;

/**
 * Dispatcher parser for Animation.
 */
public final class AnimParserDispatcher extends AbsComplexDataParser {
    // Cache sub parser for reusing.
    private SparseArray<BaseAnimParser<?>> parserCache;

    @Override
    public Object getParserResult(HashMap params,
            HashMap subParams) {
        return parse(params, subParams);
    }

    @Override
    protected Object obtainResult() {
        return getResultData();
    }

    /**
     * Always null; the dispatcher keeps no data of its own.
     */
    protected AnimationBase getResultData() {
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
     * Parser to parse params and return animation component.
     * 
     * @param params
     *            Params of animation component.
     * @param subParams
     *            Sub params for sub elements of animation component.
     * @return Animation component data if not errors
     */
    public AnimationBase parse(HashMap<String, String> params, HashMap<String, String> subParams) {
        // Stays null when Type is missing, when isValidKeyCode rejects it, or when no parser
        // matches it.
        AnimationBase result = null;
        if (params.containsKey("Type")) {
            int type = ConvertUtils.getInt(params.get("Type"));
            if (KeyCodeUtils.isValidKeyCode(type)) {
                BaseAnimParser<?> parser = getOrCreateParser(type);
                if (parser != null) {
                    // The set is passed on every call, so a cached parser always looks things up
                    // in this dispatcher's current set.
                    parser.setParserSet(mParserSet);

                    result = (AnimationBase) parser.getParserResult(params, subParams);
                }
            }
        }

        return result;
    }

    private BaseAnimParser<?> getOrCreateParser(int type) {
        if (parserCache == null) {
            parserCache = new SparseArray<BaseAnimParser<?>>();
        }
        // The SparseArray is created lazily on first use. A type seen before returns the same
        // parser instance, so each sub parser is reused across calls.
        BaseAnimParser<?> result = parserCache.get(type);
        if (result == null) {
            result = createParser(type);
            // A null from createParser is stored too; because get then returns null again, that
            // type is retried on later calls.
            parserCache.put(type, result);
        }

        return result;
    }

    @SuppressWarnings("rawtypes")
    private BaseAnimParser<?> createParser(int type) {
        BaseAnimParser parser = null;
        // Maps each type number from 0 to 8 to one parser class; any other number yields null.
        switch (type) {
        case 3:
            parser = new PositionAnimParser();
            break;

        case 1:
            parser = new RelativeMoveParser();
            break;

        case 0:
            parser = new ImageSequenceParser();
            break;

        case 5:
            parser = new CompositeAnimParser();
            break;

        case 6:
            parser = new RandomAnimParser();
            break;

        case 2:
            parser = new PivotAnimParser();
            break;

        case 4:
            parser = new ValueAnimParser();
            break;

        case 7:
            parser = new DataSetParser();
            break;

        case 8:
            parser = new GradientParser();
            break;

        default:
            break;
        }

        return parser;
    }
}
