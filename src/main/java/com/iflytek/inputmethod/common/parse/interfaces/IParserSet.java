package com.iflytek.inputmethod.common.parse.interfaces;

import java.util.HashMap;

/**
 * Lets a data parser look up the parsed data of another section, by parser id and section name.
 */
public interface IParserSet {

    Object getParserData(int parserId, String path, HashMap<String, String> params);
}
