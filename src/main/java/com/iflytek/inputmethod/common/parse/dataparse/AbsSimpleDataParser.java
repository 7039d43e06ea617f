/*
 * Makes a fresh result object, passes it each key and value of the section whose two parts are
 * both non-null, then returns it; params is not read here.
 */
package com.iflytek.inputmethod.common.parse.dataparse;

import com.iflytek.inputmethod.common.parse.interfaces.IBaseDataParser;
import com.iflytek.inputmethod.common.parse.interfaces.IParserSet;

import java.util.HashMap;
import java.util.Map;

/**
 * Data parser of one flat section: a fresh object, one call per property, the object back.
 */
public abstract class AbsSimpleDataParser implements IBaseDataParser {

    protected IParserSet mParserSet;

    @Override
    public void setParserSet(IParserSet parserSet) {
        // Not read in this class; it is kept for subclasses.
        mParserSet = parserSet;
    }

    protected abstract void newParserData();

    protected abstract boolean parserProperty(String key, String value);

    protected abstract Object obtainResult();

    @Override
    public Object getParserResult(HashMap<String, String> props, HashMap<String, String> params) {
        // Runs before the properties, so each call starts from a new object rather than from the
        // last result.
        newParserData();
        // With null props the result is the object as newParserData left it.
        if (props != null) {
            for (Map.Entry<String, String> e : props.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    // The return value is ignored, so unknown keys are skipped without error.
                    parserProperty(e.getKey(), e.getValue());
                }
            }
        }
        return obtainResult();
    }
}
