package com.iflytek.inputmethod.common.parse.interfaces;

import java.util.HashMap;

/**
 * Turns the properties of one ini section into a data object.
 */
public interface IBaseDataParser {

    void setParserSet(IParserSet parserSet);

    Object getParserResult(HashMap<String, String> props, HashMap<String, String> params);
}
