package com.iflytek.inputmethod.common.parse.dataparse;

import com.iflytek.inputmethod.common.parse.interfaces.IBaseDataParser;
import com.iflytek.inputmethod.common.parse.interfaces.IParserSet;

import java.util.HashMap;
import java.util.Map;

/**
 * Data parser whose result may refer to other sections: it keeps the parser set to look them up,
 * and gets the caller's extra params after its own properties.
 */
public abstract class AbsComplexDataParser<T> implements IBaseDataParser {

    protected IParserSet mParserSet;

    @Override
    public void setParserSet(IParserSet parserSet) {
        mParserSet = parserSet;
    }

    /** Creates the object the properties go into. */
    protected abstract void newParserData();

    /** Prepares sub-parsers before the properties. */
    protected abstract void newPreParser();

    /** Takes one property; returns whether it was known. */
    protected abstract boolean parserProperty(String key, String value);

    /** The parsed object. */
    protected abstract Object obtainResult();

    /** Takes the caller's extra params, after the properties. */
    protected void handleParserProp(HashMap<String, String> params) {
    }

    @Override
    public Object getParserResult(HashMap<String, String> props, HashMap<String, String> params) {
        newParserData();
        newPreParser();
        if (props != null) {
            for (Map.Entry<String, String> e : props.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    parserProperty(e.getKey(), e.getValue());
                }
            }
        }
        if (params != null) {
            handleParserProp(params);
        }
        return obtainResult();
    }
}
