package com.iflytek.inputmethod.common.parse.dataparse;

import com.iflytek.inputmethod.common.parse.interfaces.IBaseDataParser;
import com.iflytek.inputmethod.common.parse.interfaces.IParserSet;

import java.util.HashMap;
import java.util.Map;

/**
 * Data parser whose result may refer to other sections: it keeps the parser set to look them up,
 * and may look at all properties of its section at once (handleParserProp) before taking them
 * one by one. The caller's extra params are for parsers that override getParserResult.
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

    /** Sees all properties of the section before they are taken one by one. */
    protected void handleParserProp(HashMap<String, String> props) {
    }

    @Override
    public Object getParserResult(HashMap<String, String> props, HashMap<String, String> params) {
        newParserData();
        newPreParser();
        if (props != null) {
            handleParserProp(props);
            for (Map.Entry<String, String> e : props.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    parserProperty(e.getKey(), e.getValue());
                }
            }
        }
        return obtainResult();
    }
}
